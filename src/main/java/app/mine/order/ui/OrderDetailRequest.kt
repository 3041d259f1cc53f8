package app.mine.order.ui

import app.article.ResponseBodyParser
import com.tallalia.lego.model.MallOrder
import okhttp3.ResponseBody as j0

class OrderDetailRequest(body: j0) : ResponseBodyParser<MallOrder>(body)

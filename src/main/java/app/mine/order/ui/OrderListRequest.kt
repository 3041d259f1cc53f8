package app.mine.order.ui

import app.article.ResponseBodyParser
import com.tallalia.lego.model.MallOrder
import com.tallalia.lego.model.PageList
import okhttp3.ResponseBody as j0

class OrderListRequest(body: j0) : ResponseBodyParser<PageList<MallOrder>>(body)

/*
 * Parses an order-detail response body into a MallOrder through ResponseBodyParser.
 */
package app.mine.order.ui

import app.article.ResponseBodyParser
import com.tallalia.lego.model.MallOrder
import okhttp3.ResponseBody

class OrderDetailRequest(body: ResponseBody) : ResponseBodyParser<MallOrder>(body)

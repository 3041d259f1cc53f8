/*
 * Parses an order-list response body into a PageList of MallOrder through ResponseBodyParser.
 */
package app.mine.order.ui

import app.article.ResponseBodyParser
import com.tallalia.lego.model.MallOrder
import com.tallalia.lego.model.PageList
import okhttp3.ResponseBody

class OrderListRequest(body: ResponseBody) : ResponseBodyParser<PageList<MallOrder>>(body)

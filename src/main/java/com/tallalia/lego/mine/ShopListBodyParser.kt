/*
 * Binds the shared response-body parser to GuessLikeListModel for the goods list.
 */
package com.tallalia.lego.mine

import app.article.ResponseBodyParser
import com.tallalia.lego.model.GuessLikeListModel
import okhttp3.ResponseBody

class ShopListBodyParser(body: ResponseBody) : ResponseBodyParser<GuessLikeListModel>(body)

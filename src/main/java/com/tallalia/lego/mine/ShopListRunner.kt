package com.tallalia.lego.mine

import app.article.ResponseBodyParser
import com.tallalia.lego.model.GuessLikeListModel
import okhttp3.ResponseBody as j0

/**
 * Parses a response body into a GuessLikeListModel through ResponseBodyParser.
 */
class ShopListRunner(body: j0) : ResponseBodyParser<GuessLikeListModel>(body)

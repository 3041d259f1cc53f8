package com.tallalia.lego.mine.withdraw

import app.article.ResponseBodyParser
import okhttp3.ResponseBody as j0

/**
 * Binds ResponseBodyParser to Boolean; all parsing lives in the base class.
 */
class FetchAsync(j: j0) : ResponseBodyParser<Boolean>(j)

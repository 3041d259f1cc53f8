/*
 * Specializes the shared response-body parser to produce an MtModel result.
 */
package app.home

import app.article.ResponseBodyParser
import com.tallalia.lego.model.MtModel
import okhttp3.ResponseBody

class PromotionLinkParser(body: ResponseBody) : ResponseBodyParser<MtModel>(body)

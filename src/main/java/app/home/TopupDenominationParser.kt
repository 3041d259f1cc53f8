/*
 * Specializes the shared response-body parser to produce a list of TopupModel entries.
 */
package app.home

import app.article.ResponseBodyParser
import com.tallalia.lego.model.TopupModel
import okhttp3.ResponseBody

class TopupDenominationParser(body: ResponseBody) : ResponseBodyParser<List<TopupModel>>(body)

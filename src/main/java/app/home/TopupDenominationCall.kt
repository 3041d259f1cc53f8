package app.home

import app.article.ResponseBodyParser
import com.tallalia.lego.model.TopupModel
import okhttp3.ResponseBody as j0

/**
 * Parses the response body as a list of TopupModel; it has no logic of its own.
 */
class TopupDenominationCall(j: j0) : ResponseBodyParser<List<TopupModel>>(j)

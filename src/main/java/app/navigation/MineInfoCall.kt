/*
 * Binds ResponseBodyParser to MineModel so user-info replies parse into that model.
 */
package app.navigation

import app.article.ResponseBodyParser
import com.tallalia.lego.model.MineModel
import okhttp3.ResponseBody

class MineInfoCall(responseBody: ResponseBody?):ResponseBodyParser<MineModel>(responseBody){
}

/*
 * Parses the WeChat user-info reply into ZMResponse<WxInfo>. The body stream is read on the IO
 * dispatcher, and the nested subclass fixes WxInfo as the parser's data type.
 */
package app.article

import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.WxInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

object WxInfoRequestCoroutine {

    /**
     * 请求结果协程
     */
    suspend fun wxInfoRequest(responseBody: ResponseBody): ZMResponse<WxInfo> {

        return withContext(Dispatchers.IO) {

            WxInfoBodyParser(responseBody).invoke(responseBody)

        }
    }

    class WxInfoBodyParser(responseBody: ResponseBody) : ResponseBodyParser<WxInfo>(responseBody)
}

/*
 * Parses the withdraw-load response body into AccountInfo.
 */
package app.mine.bind

import app.article.ResponseBodyParser
import com.tallalia.lego.model.AccountInfo
import okhttp3.ResponseBody

class WithdrawLoadCall(response: ResponseBody) : ResponseBodyParser<AccountInfo>(response)

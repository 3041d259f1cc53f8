/*
 * Parses an account-info response body into AccountInfo via ResponseBodyParser.
 */
package app.mine.bind

import app.article.ResponseBodyParser
import com.tallalia.lego.model.AccountInfo
import okhttp3.ResponseBody

class BalanceResultCall(responseBody: ResponseBody) : ResponseBodyParser<AccountInfo>(responseBody)

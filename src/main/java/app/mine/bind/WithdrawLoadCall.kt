package app.mine.bind

import app.article.ResponseBodyParser
import com.tallalia.lego.model.AccountInfo
import okhttp3.ResponseBody as j0

/**
 * Parses the withdrawal load response body as AccountInfo.
 */
class WithdrawLoadCall(response: j0) : ResponseBodyParser<AccountInfo>(response)

package app.mine.task

import okhttp3.ResponseBody as j0
import app.article.ResponseBodyParser

/**
 * 重置手机号 - 验证码验证响应解析器
 */
class ResetPhoneCodeCall(response: j0) : ResponseBodyParser<Any>(response)

package app.mine.task

import okhttp3.ResponseBody
import app.article.ResponseBodyParser

/**
 * 重置手机号 - 验证码验证响应解析器
 */
class ResetPhoneCodeCall(response: ResponseBody) : ResponseBodyParser<Any>(response)

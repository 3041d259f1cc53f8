package app.mine.task

import com.tallalia.lego.model.ProviderModel
import app.article.ResponseBodyParser
import okhttp3.ResponseBody

/**
 * 服务商等级信息响应解析器
 */
class ProviderInfoCall(response: ResponseBody) : ResponseBodyParser<ProviderModel>(response)

package app.mine.task

import com.tallalia.lego.model.ProviderModel
import app.article.ResponseBodyParser
import okhttp3.ResponseBody as j0

/**
 * 服务商等级信息响应解析器
 */
class ProviderInfoCall(response: j0) : ResponseBodyParser<ProviderModel>(response)

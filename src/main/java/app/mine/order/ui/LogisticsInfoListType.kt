/*
 * Captures the generic List<LogisticsInfo> type so Gson can deserialize JSON arrays into it.
 */
package app.mine.order.ui

import com.tallalia.lego.model.LogisticsInfo
import com.google.gson.reflect.TypeToken

class LogisticsInfoListType : TypeToken<List<LogisticsInfo>>()

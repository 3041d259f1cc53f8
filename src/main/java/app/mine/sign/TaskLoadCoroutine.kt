package app.mine.sign

import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.sign.TaskActivity
import com.tallalia.lego.model.SignInfo
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Fetches sign-in info and rebuilds both task lists. Every throwable becomes a ZMResponse with
 * code 110 and null data, so dismissLoading below is always reached.
 */
suspend fun TaskActivity.loadTasks() {
    showLoading()
    val response = try {
        val body = ApiService.api.getQuery(ApiConstants.signInfoUrl, params = mapOf())
        // Parsing reads the response body, so it runs on the IO dispatcher.
        val result = withContext(Dispatchers.IO) {
            object : ResponseBodyParser<SignInfo>(body) {}.parse(body)
        }
        // A 401 clears the stored token, but the result is still returned and handled below.
        if (result.code == 401) {
            Api.apiToken = ""
        }
        result
    }catch (t: Throwable){
        t.printStackTrace()
        val msg = when(t){
            is retrofit2.HttpException,
            is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse<SignInfo?>(msg, 110, null)
    }
    dismissLoading()
    if (response.success){
        // A success with no data returns without a toast. The loading dialog is already dismissed
        // by then.
        val info = response.data?:return
        // Both lists are cleared before refilling, so repeated loads don't duplicate items.
        mainTasks.clear()
        otherTasks.clear()
        binding.titleText.text = "x${info.signNumber}"
        // A missing count is treated as 0. For example, inviteNumber 3 of invite 5 is incomplete,
        // while a null invite marks the task complete at once.
        val inviteComplete = (info.inviteNumber?:0) >= (info.invite?:0)
        val taskComplete = (info.taskNumber?:0) >= (info.task?:0)
        mainTasks.addAll(listOf(
                TaskItem.create(true,
                        R.mipmap.icon_task_invite_5,
                        "邀请5位注册用户(${info.inviteNumber}/${info.invite})",
                        "本月完成${if (!inviteComplete) "邀请${info.invite}位好友注册" else ""}",
                        inviteComplete),
                TaskItem.create(true,
                        R.mipmap.icon_task_buy,
                        "完成${info.task}笔消费/悬赏任务(${info.taskNumber}/${info.task})",
                        if (!taskComplete) "完成${info.task}笔消费/悬赏任务" else "本月完成",
                        taskComplete)
        ))
        otherTasks.addAll(listOf(
                TaskItem.create(true,
                        R.mipmap.add_phone_fee,
                        "充值话费",
                        "",
                        false),
                TaskItem.create(true,
                        R.mipmap.invite_friend,
                        "邀请好友",
                        "",
                        false),
                TaskItem.create(true,
                        R.mipmap.reward_task,
                        "悬赏任务",
                        "",
                        false)
        ))
        mainAdapter.notifyDataSetChanged()
        otherAdapter.notifyDataSetChanged()
    }else{
        showToast(this@loadTasks, response.message)
    }
}

/*
 * Receives WeChat SDK responses and resumes the coroutines waiting in PayShareHelper for login or
 * payment. A successful auth response starts wxLogin in the background to exchange its code. A
 * failed auth response, or a pay result, resumes the stored continuation at once and then clears
 * it, so a later response does not resume it again.
 */
package app.article

import android.util.Log
import com.tallalia.lego.model.LoginEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

class WxLoginCallback : IWXAPIEventHandler {
    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        Log.d("ZMYF", "type=${resp?.type}, errCode=${resp?.errCode}")
        if (resp is SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                val code = resp.code
                // GlobalScope keeps the exchange running independently of any screen; wxLogin
                // resumes the login continuation itself.
                GlobalScope.launch(Dispatchers.IO) {
                    //获取头像、昵称、openId等信息
                    wxLogin(code, resp)
                }

            } else {
                PayShareHelper.loginContinuation?.resume(LoginEvent(LoginEvent.EVENT_FAILED, null, null)) //主动取消授权、拒绝授权、发起授权失败
                PayShareHelper.loginContinuation = null
            }
        } else if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {//微信支付
            // Only ERR_OK resumes with true; every other pay code resumes with false.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                PayShareHelper.payContinuation?.resume(true)
                PayShareHelper.payContinuation = null
            } else {
                PayShareHelper.payContinuation?.resume(false)
                PayShareHelper.payContinuation = null
            }
        }
    }
}

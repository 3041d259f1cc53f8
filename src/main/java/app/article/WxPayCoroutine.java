package app.article;

import com.tallalia.lego.model.WxPayParam;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Coroutine body launched by requestWxPay. It sends the PayReq; the result of a sent request has
 * to arrive through another path, and an unsent one resumes payContinuation with false here.
 */
public final class WxPayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final LifecycleCoroutineScope lifecycleScope;
    public final WxPayParam payParam;

    @Override
    public final Object invoke(Object value, Object completion) {
        // Builds a fresh instance bound to the given scope and runs it from the start.
        return ((WxPayCoroutine) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        PayReq req = new PayReq();
        // Every field is copied verbatim from payParam; none is computed or re-signed here.
        req.appId = payParam.getAppId();
        req.partnerId = payParam.getPartnerid();
        req.prepayId = payParam.getPrepayid();
        req.packageValue = payParam.getPackages();
        req.nonceStr = payParam.getNonceStr();
        req.timeStamp = payParam.getTimeStamp();
        req.sign = payParam.getPaySign();
        IWXAPI api = PayShareHelper.wxApi;
        // With no API handle, or when the SDK does not send (WeChat not installed), the awaiting
        // caller gets the SDK's answer: not paid.
        if (api == null || !api.sendReq(req)) {
            Continuation continuation = PayShareHelper.payContinuation;
            PayShareHelper.payContinuation = null;
            if (continuation != null) {
                continuation.resumeWith(false);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The copy carries over the captured scope and parameters.
        WxPayCoroutine wxPayCoroutine = new WxPayCoroutine(completion, this.lifecycleScope, this.payParam);
        wxPayCoroutine.scope = (CoroutineScope) value;
        return (Continuation) wxPayCoroutine;
    }

    public WxPayCoroutine(Continuation completion, LifecycleCoroutineScope lifecycleScope, WxPayParam payParam) {
        super(2, completion);
        this.lifecycleScope = lifecycleScope;
        this.payParam = payParam;
    }
}

/*
 * Runs one Alipay payment as a coroutine body and reports the outcome to whoever awaits
 * PayShareHelper.payContinuation. invoke builds a fresh copy through create, which binds the
 * completion and stores the CoroutineScope receiver, then runs invokeSuspend once with Unit.
 * invokeSuspend calls PayTask.payV2 with payInfo, reads the resultStatus entry, resumes the shared
 * continuation with true or false, and clears it. The body never suspends, so it finishes in that
 * single invokeSuspend call.
 */
package app.article;

import com.alipay.sdk.app.PayTask;

import kotlinx.coroutines.CoroutineScope;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AliPayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final AppCompatActivity activity;
    public final String payInfo;

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((AliPayCoroutine) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was started with a failed result, before any payment work
        // begins.
        kotlin.ResultKt.throwOnFailure(result);
        PayTask alipay = new PayTask(this.activity);
        // payV2 blocks until the payment flow ends, which is why this body is launched on
        // Dispatchers.IO and not run inline.
        Map<String, String> payResult = alipay.payV2(this.payInfo, true);
        String resultStatus = payResult.get("resultStatus");
        // Only a resultStatus of exactly "9000" counts as paid. Any other value, or a map without
        // that key (null), resumes with false.
        if (Intrinsics.areEqual(resultStatus, "9000")) {
            Continuation continuation = PayShareHelper.payContinuation;
            if (continuation != null) {
                Boolean success = true;
                continuation.resumeWith(success);
            }
            // Cleared in both branches so that a later payment result cannot resume this same
            // continuation a second time.
            PayShareHelper.payContinuation = null;
        } else {
            Continuation continuation = PayShareHelper.payContinuation;
            if (continuation != null) {
                Boolean success = false;
                continuation.resumeWith(success);
            }
            PayShareHelper.payContinuation = null;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        AliPayCoroutine aliPayCoroutine = new AliPayCoroutine(completion, this.activity, this.payInfo);
        aliPayCoroutine.scope = (CoroutineScope) value;
        return (Continuation) aliPayCoroutine;
    }

    public AliPayCoroutine(Continuation completion, AppCompatActivity activity, String payInfo) {
        super(2, completion);
        this.activity = activity;
        this.payInfo = payInfo;
    }
}

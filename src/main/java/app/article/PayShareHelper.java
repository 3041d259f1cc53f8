package app.article;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.tallalia.lego.model.LoginEvent;
import com.tallalia.lego.model.MineModel;
import com.tallalia.lego.model.WxPayParam;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import j.a.CancellableContinuation;
import j.a.CancellableContinuationImpl;
import j.a.Dispatchers;
import l.b.c.AppCompatActivity;
import l.q.LifecycleCoroutineScope;
import l.q.LifecycleOwnerKt;
import l.q.MutableLiveData;
import n.l.Continuation;
import n.l.i.CoroutineSingletons;
import n.n.c.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Singleton holding the shared WeChat API handle and the pending pay and login continuations. Each
 * request overwrites the stored continuation, so only one payment and one login can be awaited at
 * a time.
 */
public final class PayShareHelper {

    public static final MutableLiveData<MineModel> mineLiveData;
    public static final PayShareHelper INSTANCE = new PayShareHelper();
    /**
     * May be null. Every WeChat send here is skipped when it is, with no error raised.
     */
    public static IWXAPI wxApi;
    /**
     * Whoever receives a payment result resumes this. AliPayCoroutine resumes it and then sets it
     * back to null.
     */
    public static CancellableContinuation<? super Boolean> payContinuation;
    public static CancellableContinuation<? super LoginEvent> loginContinuation;

    static {
        mineLiveData = new MutableLiveData<>();
    }

    public final Object requestWxPay(WxPayParam payParam, LifecycleCoroutineScope lifecycleOwner,
            Continuation<? super Boolean> continuation) {
        // Suspends until the payment result resumes payContinuation
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(m.a.a.h.a.u(continuation), 1);
        // Stored before the request coroutine is launched, so a result that arrives quickly
        // already finds the continuation to resume.
        payContinuation = cancellable;
        m.a.a.h.a.y(lifecycleOwner, Dispatchers.b_3, null,
                new WxPayCoroutine((Continuation) null, lifecycleOwner, payParam), 2, null);
        // Returns the result directly if it is already available; otherwise returns
        // COROUTINE_SUSPENDED and the caller is resumed later.
        Object result = cancellable.o();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            Intrinsics.e(continuation, "frame");
        }

        return result;
    }

    public final void shareWebpage(int scene, String title, String content, String webUrl,
            Bitmap thumb, String wxUserOpenId) {
        Intrinsics.e(title, "title");
        Intrinsics.e(content, "content");
        Intrinsics.e(webUrl, "url");
        Intrinsics.e(thumb, "logo");
        Intrinsics.e(wxUserOpenId, "wxOpenId");
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = content;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored.
        thumb.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // The bitmap is recycled here, so callers must not draw or reuse it after passing it in.
        thumb.recycle();
        byte[] thumbScaled = stream.toByteArray();

        try {
            stream.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        msg.thumbData = thumbScaled;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp makes the transaction tag differ between calls made in
        // different milliseconds, so responses can be matched to requests.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        req.userOpenId = wxUserOpenId;
        if (wxApi != null) {
            wxApi.sendReq(req);
        }

    }

    public final Object payWithAlipay(AppCompatActivity activity, String orderInfo,
            Continuation<? super Boolean> continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(m.a.a.h.a.u(continuation), 1);
        // Same ordering as in requestWxPay: the continuation is stored before the payment
        // coroutine can resume it.
        payContinuation = cancellable;
        m.a.a.h.a.y(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.b_3, null,
                new AliPayCoroutine((Continuation) null, activity, orderInfo), 2, null);
        Object result = cancellable.o();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            Intrinsics.e(continuation, "frame");
        }

        return result;
    }

    public final Object loginWithWx(Continuation<? super LoginEvent> continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(m.a.a.h.a.u(continuation), 1);
        // There is no timeout here; the call stays suspended until something resumes
        // loginContinuation.
        loginContinuation = cancellable;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zmLogin";
        if (wxApi != null) {
            wxApi.sendReq(req);
        }

        Object result = cancellable.o();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            Intrinsics.e(continuation, "frame");
        }

        return result;
    }

    public final void clearPreferences(Activity context, String keyName) {
        Intrinsics.e(context, "context");
        Intrinsics.e(keyName, "key");
        // The key doubles as the preferences file name. Mode 0 is MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences(keyName, 0);
        SharedPreferences.Editor editor = preferences.edit();
        // Clears every entry in that file, not just the entry named by the key.
        editor.clear();
        editor.apply();
    }

    public final String getPreference(Activity context, String keyName) {
        Intrinsics.e(context, "context");
        Intrinsics.e(keyName, "key");
        SharedPreferences sp = context.getSharedPreferences(keyName, 0);
        // A missing key yields "", so the result is never null.
        String value = sp.getString(keyName, "");
        Intrinsics.c(value);
        boolean notEmpty = false;
        byte emptyFlag;
        if (value.length() == 0) {
            emptyFlag = 1;
        } else {
            emptyFlag = 0;
        }

        if (emptyFlag == 0) {
            notEmpty = true;
        } else {
            notEmpty = false;
        }

        // Both branches give the same result as returning value as is; an empty value returns "".
        return notEmpty ? value : "";
    }

    public final boolean isWeChatInstalled(Context context) {
        Intrinsics.e(context, "context");
        // Linear scan for WeChat's package name. On Android 11 and later the list holds only
        // packages visible to this app.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        Intrinsics.d(packages, "packageManager.getInstalledPackages(0)");
        int i = 0;

        for (int count = packages.size(); i < count; ++i) {
            String packageName = packages.get(i).packageName;
            if (Intrinsics.a(packageName, "com.tencent.mm")) {
                return true;
            }
        }

        return false;
    }

    public final void savePreference(Activity context, String keyName, String value) {
        Intrinsics.e(context, "context");
        Intrinsics.e(keyName, "key");
        Intrinsics.e(value, "info");
        SharedPreferences preferences = context.getSharedPreferences(keyName, 0);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under the same name as its file, so getPreference and clearPreferences with the
        // same key reach this entry.
        editor.putString(keyName, value);
        editor.apply();
    }
}

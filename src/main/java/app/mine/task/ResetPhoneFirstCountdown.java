/*
 * Runs one countdown step of the verification-code button on ResetPhoneFirstActivity for each tick
 * it receives. It shares the activity's loading flag and countdownSeconds and changes them
 * directly. The activity must set loading to true to start a round. When the count reaches zero,
 * this step clears the flag itself, so later ticks do nothing until the next round.
 */
package app.mine.task;

import android.widget.TextView;

import com.tallalia.lego.R;
import com.tallalia.lego.mine.ResetPhoneFirstActivity;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * 验证码倒计时，每次回调减一秒，归零后恢复为60秒并允许重新发送
 */
public final class ResetPhoneFirstCountdown<T> implements Consumer<T> {
    /**
     * Held strongly, so the activity stays reachable as long as the subscription that owns this
     * consumer.
     */
    public final ResetPhoneFirstActivity activity;

    public ResetPhoneFirstCountdown(final ResetPhoneFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(T tick) {
        // Ticks that arrive while loading is false are ignored, so the stream may keep running
        // between rounds.
        if (this.activity.loading) {
            // The count drops before it is shown. Starting from 60, the first tick shows 59 and
            // the sixtieth reaches 0.
            activity.countdownSeconds--;
            //正在计时
            TextView textView = (TextView) activity.findCachedView(R.id.tv_get_code);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_get_code");
            textView.setEnabled(false);
            TextView textView2 = (TextView) this.activity.findCachedView(R.id.tv_get_code);
            Intrinsics.checkNotNullExpressionValue(textView2, "tv_get_code");
            textView2.setText(this.activity.getString(R.string.code_count_down, String.valueOf(this.activity.countdownSeconds)));
            // At 0 the label is first set to the 0 count, then replaced by "重新发送". The count goes
            // back to 60, ready for the next round.
            if (this.activity.countdownSeconds == 0) {
                //倒计时完毕
                this.activity.loading = false;
                this.activity.countdownSeconds = 60;
                TextView textView3 = (TextView) activity.findCachedView(R.id.tv_get_code);
                Intrinsics.checkNotNullExpressionValue(textView3, "tv_get_code");
                textView3.setEnabled(true);
                TextView textView4 = (TextView) this.activity.findCachedView(R.id.tv_get_code);
                Intrinsics.checkNotNullExpressionValue(textView4, "tv_get_code");
                textView4.setText("重新发送");
            }
        }
    }
}

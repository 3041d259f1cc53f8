/*
 * Runs a resend countdown on ForgetLoginPswActivity from an RxJava stream. The tick value is
 * ignored; while the countingDown flag is set, each tick decrements countdownSeconds, disables
 * tv_get_code and shows the remaining seconds through a format string. At zero it clears the flag,
 * restores 60, re-enables the view and shows fixed resend text. It touches views, so ticks must
 * arrive on the main thread.
 */
package app.login;

import android.widget.TextView;

import com.tallalia.lego.R;
import com.tallalia.lego.login.ForgetLoginPswActivity;

public final class CountdownCallback<T> implements io.reactivex.functions.Consumer<T> {
    public final ForgetLoginPswActivity activity;

    public CountdownCallback(ForgetLoginPswActivity forgetLoginPswActivity) {
        this.activity = forgetLoginPswActivity;
    }

    @Override
    public void accept(T tick) {
        // Ticks that arrive while countingDown is false change nothing.
        if (this.activity.countingDown) {
            // From 60, the first tick shows 59 and the sixtieth reaches 0.
            this.activity.countdownSeconds--;
            TextView tv_get_code = (TextView) this.activity.findCachedView(R.id.tv_get_code);
            tv_get_code.setEnabled(false);
            TextView tv_get_code2 = (TextView) this.activity.findCachedView(R.id.tv_get_code);
            ForgetLoginPswActivity forgetLoginPswActivity = this.activity;
            tv_get_code2.setText(forgetLoginPswActivity.getString(R.string.code_count_down, String.valueOf(forgetLoginPswActivity.countdownSeconds)));
            // The count text just set is overwritten below, so 0 is never left showing.
            if (this.activity.countdownSeconds == 0) {
                ForgetLoginPswActivity forgetLoginPswActivity2 = this.activity;
                forgetLoginPswActivity2.countingDown = false;
                // Restores a full minute for the next run.
                forgetLoginPswActivity2.countdownSeconds = 60;
                TextView tv_get_code3 = (TextView) forgetLoginPswActivity2.findCachedView(R.id.tv_get_code);
                tv_get_code3.setEnabled(true);
                TextView tv_get_code4 = (TextView) this.activity.findCachedView(R.id.tv_get_code);
                tv_get_code4.setText("重新发送");
            }
        }
    }
}

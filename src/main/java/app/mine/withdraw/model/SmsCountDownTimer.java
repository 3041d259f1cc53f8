/*
 * Forwards a CountDownTimer's progress to the owning view model's secondsLeft, posting the
 * remaining whole seconds on each tick and 0 on finish.
 */
package app.mine.withdraw.model;

import android.os.CountDownTimer;

import app.mine.withdraw.model.CountDownViewModel.CountdownTimerFactory;

public final class SmsCountDownTimer extends CountDownTimer {
    public final CountdownTimerFactory owner;

    public SmsCountDownTimer(CountdownTimerFactory countdownTimerFactory, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = countdownTimerFactory;
    }

    @Override
    public void onFinish() {
        this.owner.viewModel.secondsLeft.postValue(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Long division truncates, so 59,400 ms left posts 59.
        this.owner.viewModel.secondsLeft.postValue(Integer.valueOf((int) (millisUntilFinished / 1000)));
    }
}

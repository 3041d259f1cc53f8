/*
 * Holds a countdown whose remaining whole seconds are published through secondsLeft by a lazily
 * built SmsCountDownTimer; onCleared cancels that timer when the ViewModel is discarded.
 */
package app.mine.withdraw.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CountDownViewModel extends ViewModel {
    /**
     * Read only when the timer is first built, e.g. 60 gives 60,000 ms with 1,000 ms ticks; later
     * changes do not affect an existing timer.
     */
    public int durationSeconds = 60;
    public final Lazy timer;
    public final MutableLiveData<Integer> secondsLeft = new MutableLiveData<>();

    public static final class CountdownTimerFactory extends Lambda<SmsCountDownTimer> implements Function0<SmsCountDownTimer> {
        public final CountDownViewModel viewModel;

        public CountdownTimerFactory(CountDownViewModel countDownViewModel) {
            super(0);
            this.viewModel = countDownViewModel;
        }

        @Override
        public SmsCountDownTimer invoke() {
            return new SmsCountDownTimer(this, this.viewModel.durationSeconds * 1000, 1000L);
        }
    }

    public CountDownViewModel() {
        this.timer = kotlin.LazyKt.lazy(new CountdownTimerFactory(this));
    }

    @Override
    public void onCleared() {
        // getValue builds the timer if it was never used, then cancel stops it.
        try {
            ((SmsCountDownTimer) this.timer.getValue()).cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

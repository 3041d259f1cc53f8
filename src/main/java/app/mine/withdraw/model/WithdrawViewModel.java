/*
 * State for a withdrawal form: entered amount, balance, limits, fee rate, account info and chosen
 * pay method, plus a lazily created canSubmit flag. That flag is a MediatorLiveData fed only by
 * amountInput, so balance, limit or pay-method changes alone leave it as it was.
 */
package app.mine.withdraw.model;

import com.tallalia.lego.model.AccountInfo;

import app.mine.pay.adapter.Account;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WithdrawViewModel extends ViewModel {
    public AccountInfo accountInfo;
    public final MutableLiveData<Double> amountInput;
    public final MutableLiveData<Double> balance;
    public final Lazy<MediatorLiveData<Boolean>> canSubmit;
    public double feeRate;
    /**
     * minAmount and maxAmount are plain doubles read by the observer at each recalculation, so
     * they need to be set before the amount changes.
     */
    public double maxAmount;
    public double minAmount;
    public final MutableLiveData<Account> selectedPayMethod;

    public static final class WithdrawEnabledSource extends Lambda<MediatorLiveData<Boolean>> implements Function0<MediatorLiveData<Boolean>> {
        public final WithdrawViewModel viewModel;

        public WithdrawEnabledSource(WithdrawViewModel withdrawViewModel) {
            super(0);
            this.viewModel = withdrawViewModel;
        }

        @Override
        public MediatorLiveData<Boolean> invoke() {
            MediatorLiveData<Boolean> mediatorLiveData = new MediatorLiveData<>();
            mediatorLiveData.addSource(this.viewModel.amountInput, new WithdrawAmountObserver(this, mediatorLiveData));
            return mediatorLiveData;
        }
    }

    public WithdrawViewModel() {
        Double valueOf = Double.valueOf(0.0d);
        // amountInput and balance start at 0.0 and selectedPayMethod has no value, so the first
        // evaluation yields false.
        this.amountInput = new MutableLiveData<>(valueOf);
        this.balance = new MutableLiveData<>(valueOf);
        this.canSubmit = kotlin.LazyKt.lazy(new WithdrawEnabledSource(this));
        this.selectedPayMethod = new MutableLiveData<>();
    }
}

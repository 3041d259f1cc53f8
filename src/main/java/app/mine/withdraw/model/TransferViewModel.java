/*
 * Holds a transfer form's state: amount input, balance, min and max limits, fee rate, account info
 * and chosen pay method. canSubmit is a lazily built MediatorLiveData whose only source is
 * amountInput, so it is recalculated when the amount changes but not when balance, limits or pay
 * method change alone.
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

public final class TransferViewModel extends ViewModel {
    public AccountInfo accountInfo;
    public final MutableLiveData<Double> amountInput;
    public final MutableLiveData<Double> balance;
    public final Lazy<MediatorLiveData<Boolean>> canSubmit;
    public double feeRate;
    /**
     * Plain fields rather than LiveData; the observer reads their current values at each amount
     * change.
     */
    public double maxAmount;
    public double minAmount;
    public final MutableLiveData<Account> selectedPayMethod;

    public static final class TransferEnabledSource extends Lambda<MediatorLiveData<Boolean>> implements Function0<MediatorLiveData<Boolean>> {
        public final TransferViewModel viewModel;

        public TransferEnabledSource(TransferViewModel transferViewModel) {
            super(0);
            this.viewModel = transferViewModel;
        }

        @Override
        public MediatorLiveData<Boolean> invoke() {
            MediatorLiveData<Boolean> mediatorLiveData = new MediatorLiveData<>();
            // MediatorLiveData observes its source only while it has an active observer, and then
            // delivers amountInput's current value, 0.0 at first.
            mediatorLiveData.addSource(this.viewModel.amountInput, new TransferAmountObserver(this, mediatorLiveData));
            return mediatorLiveData;
        }
    }

    public TransferViewModel() {
        Double valueOf = Double.valueOf(0.0d);
        this.amountInput = new MutableLiveData<>(valueOf);
        this.balance = new MutableLiveData<>(valueOf);
        this.canSubmit = kotlin.LazyKt.lazy(new TransferEnabledSource(this));
        this.selectedPayMethod = new MutableLiveData<>();
    }
}

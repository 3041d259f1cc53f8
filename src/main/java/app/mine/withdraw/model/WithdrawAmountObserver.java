/*
 * Re-evaluates the withdrawal canSubmit flag whenever amountInput changes, using the limits,
 * balance and selected pay method of the WithdrawViewModel reached through owner.
 */
package app.mine.withdraw.model;

import app.mine.withdraw.model.WithdrawViewModel.WithdrawEnabledSource;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawAmountObserver<T> implements Observer<Double> {
    public final WithdrawEnabledSource owner;
    public final MediatorLiveData canSubmit;

    public WithdrawAmountObserver(WithdrawEnabledSource owner, MediatorLiveData canSubmit) {
        this.owner = owner;
        this.canSubmit = canSubmit;
    }

    // Submitting is allowed when the amount lies within [min, min(max, balance)] and a pay method is chosen
    @Override
    public void onChanged(Double input) {
        Double amount = input;
        WithdrawViewModel withdrawViewModel = this.owner.viewModel;
        double minAmount = withdrawViewModel.minAmount;
        double maxAmount = withdrawViewModel.maxAmount;
        Double value = withdrawViewModel.balance.getValue();
        // A null balance counts as 0.0, so the bound cannot exceed 0.
        if (value == null) {
            value = Double.valueOf(0.0d);
        }
        Intrinsics.checkNotNullExpressionValue(value, "balance.value?: 0.0");
        double upperBound = Math.min(maxAmount, value.doubleValue());
        MutableLiveData mutableLiveData = this.canSubmit;
        // Throws a NullPointerException when a null amount is posted to amountInput.
        Intrinsics.checkNotNullExpressionValue(amount, "it");
        double entered = amount.doubleValue();
        boolean enabled = false;
        // Example: min 10, max 200 and balance 350 give a bound of 200; 200 passes, 200.01 fails,
        // and any amount fails while no pay method is selected.
        if (entered >= minAmount && entered <= upperBound && this.owner.viewModel.selectedPayMethod.getValue() != null) {
            enabled = true;
        }
        mutableLiveData.setValue(enabled);
    }
}

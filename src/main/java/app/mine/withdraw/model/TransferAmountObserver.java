/*
 * Recomputes the transfer form's canSubmit flag on every amountInput change, comparing the amount
 * with the view model's limits, balance and chosen pay method, reached through owner.
 */
package app.mine.withdraw.model;

import app.mine.withdraw.model.TransferViewModel.TransferEnabledSource;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class TransferAmountObserver<T> implements Observer<Double> {
    public final MediatorLiveData canSubmit;
    public final TransferEnabledSource owner;

    public TransferAmountObserver(TransferEnabledSource transferEnabledSource, MediatorLiveData canSubmit) {
        this.owner = transferEnabledSource;
        this.canSubmit = canSubmit;
    }

    // Submitting is allowed when the amount lies within [min, min(max, balance)] and a pay method is chosen
    @Override
    public void onChanged(Double input) {
        Double amount = input;
        TransferViewModel transferViewModel = this.owner.viewModel;
        double minAmount = transferViewModel.minAmount;
        double maxAmount = transferViewModel.maxAmount;
        Double value = transferViewModel.balance.getValue();
        // A null balance is treated as 0.0, which makes the upper bound at most 0.
        if (value == null) {
            value = Double.valueOf(0.0d);
        }
        Intrinsics.checkNotNullExpressionValue(value, "balance.value?: 0.0");
        // Example: max 500, balance 120.5 and min 10 give a bound of 120.5, so with a method
        // chosen 100 yields true while 130 or 5 yield false.
        double upperBound = Math.min(maxAmount, value.doubleValue());
        this.canSubmit.setValue(Boolean.valueOf(amount.doubleValue() >= minAmount && amount.doubleValue() <= upperBound && this.owner.viewModel.selectedPayMethod.getValue() != null));
    }
}

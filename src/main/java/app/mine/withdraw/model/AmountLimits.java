package app.mine.withdraw.model;

/**
 * A plain holder for the fee rate and the amount limits; nothing checks that minValue ≤ maxValue.
 */
public final class AmountLimits {
    public double feeRate;
    public double maxValue;
    public double minValue;
}

/*
 * Holds three doubles and no logic; each is 0.0 until a caller sets it.
 */
package app.mine.withdraw.model;

/**
 * A plain holder for what the withdraw confirm sheet shows: the fee rate, the service fee and the
 * amount that is withdrawn.
 */
public final class WithdrawSummary {
    public double feeRate;
    public double serviceFee;
    public double withdrawAmount;
}

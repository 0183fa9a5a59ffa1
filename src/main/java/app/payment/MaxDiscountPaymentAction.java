/*
 * A value-like PaymentAction whose equality, hash and text all come from its single amount.
 */
package app.payment;

/**
 * What follows a paid product on the result screen when the purchase accrues bonuses: the
 * accrued {@link #amount} (the pay sheet's accrual state). Without an accrual the action is the
 * no-op {@link GooglePayMethod#INSTANCE}.
 */
public final class MaxDiscountPaymentAction implements PaymentAction {
    public final int amount;

    public MaxDiscountPaymentAction(int amount) {
        this.amount = amount;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) is false; two actions with amount 50 are
        // equal and both hash to 50.
        return other instanceof MaxDiscountPaymentAction && ((MaxDiscountPaymentAction) other).amount == amount;
    }

    @Override
    public int hashCode() {
        return amount;
    }

    @Override
    public String toString() {
        return "MaxDiscountPaymentAction(amount=" + amount + ")";
    }
}

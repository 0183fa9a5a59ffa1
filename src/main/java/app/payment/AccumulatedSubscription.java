/*
 * A BonusesWithdrawalUnavailable value that holds one int amount. Equality and hashing use only
 * that amount.
 */
package app.payment;

public final class AccumulatedSubscription implements BonusesWithdrawalUnavailable {
    public final int accumulateAmount;

    public AccumulatedSubscription(int accumulateAmount) {
        this.accumulateAmount = accumulateAmount;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (other instanceof AccumulatedSubscription) {
            // Any other AccumulatedSubscription with the same amount is equal, so two separately
            // built instances compare as equal and hash alike.
            result = this.accumulateAmount == ((AccumulatedSubscription) other).accumulateAmount;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.accumulateAmount);
    }

    @Override
    public final String toString() {
        // The text starts with Subscription, not the class name. For example, amount 500 prints as
        // Subscription(accumulateAmount=500).
        StringBuilder builder = new StringBuilder("Subscription(accumulateAmount=");
        builder.append(this.accumulateAmount);
        builder.append(')');
        return builder.toString();
    }
}

/*
 * A value type for the pending bonus state: equality, hash and text depend only on amount.
 */
package app.payment;

/**
 * Bonuses state while an accrual is still pending; amount is what the result screen offers as the
 * maximum discount.
 */
public final class PendingAccrual implements MethodState {
    public final int amount;

    public PendingAccrual(int amount) {
        this.amount = amount;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another PendingAccrual with the same amount is equal; for example,
        // PendingAccrual(50) equals PendingAccrual(50) but not PendingAccrual(0).
        return this == obj || (obj instanceof PendingAccrual && this.amount == ((PendingAccrual) obj).amount);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.amount);
    }

    @Override
    public final String toString() {
        return "PendingAccrual(amount=" + this.amount + ")";
    }
}

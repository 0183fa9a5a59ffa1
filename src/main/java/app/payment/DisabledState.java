/*
 * BonusesWithdrawalUnavailable case that carries an accumulateAmount; equality, hashing and text
 * form depend only on that integer.
 */
package app.payment;

public final class DisabledState implements BonusesWithdrawalUnavailable {

    public final int accumulateAmount;

    public DisabledState(int i) {
        this.accumulateAmount = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Instances built with the same amount, e.g. 150 and 150, are equal and hash alike.
        return (obj instanceof DisabledState) && this.accumulateAmount == ((DisabledState) obj).accumulateAmount;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.accumulateAmount);
    }

    @Override
    public final String toString() {
        return "Disabled(accumulateAmount=" + this.accumulateAmount + ')';
    }
}

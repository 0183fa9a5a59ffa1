/*
 * Immutable BonusesState value holding three counts, with field-by-field equality, a hash code and
 * a readable text form.
 */
package app.payment;

import app.text.TextJoiner;

public final class AccumulateEnabled implements BonusesState {
    public final int accumulateAmount;
    public final int availableWithdrawalCount;
    public final int totalCount;

    /**
     * Arguments come in the order total, withdrawal count, accumulate amount, which differs from
     * the order the fields are declared in.
     */
    public AccumulateEnabled(int i, int i2, int i3) {
        this.totalCount = i;
        this.availableWithdrawalCount = i2;
        this.accumulateAmount = i3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccumulateEnabled)) {
            return false;
        }
        AccumulateEnabled accumulateEnabled = (AccumulateEnabled) obj;
        return this.totalCount == accumulateEnabled.totalCount && this.availableWithdrawalCount == accumulateEnabled.availableWithdrawalCount && this.accumulateAmount == accumulateEnabled.accumulateAmount;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with factor 31 in the order totalCount, availableWithdrawalCount,
        // accumulateAmount; for example (1, 2, 3) gives (2 + 1*31)*31 + 3 = 1026.
        return Integer.hashCode(this.accumulateAmount) + (this.availableWithdrawalCount + Integer.hashCode(this.totalCount) * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder o = new StringBuilder("AccumulateEnabled(totalCount=");
        o.append(this.totalCount);
        o.append(", availableWithdrawalCount=");
        o.append(this.availableWithdrawalCount);
        o.append(", accumulateAmount=");
        return TextJoiner.appendLast(o, this.accumulateAmount, ')');
    }
}

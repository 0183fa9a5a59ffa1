/*
 * Immutable bonus state for when withdrawal is unavailable. It holds two flags, withdrawChecked
 * and highlightReason, and an accumulateAmount integer. Equality compares all three fields.
 */
package app.payment;

import app.common.BooleanHash;
import app.text.TextJoiner;

public final class NoBonuses implements BonusesWithdrawalUnavailable {
    public final boolean withdrawChecked;
    public final boolean highlightReason;
    public final int accumulateAmount;

    public NoBonuses(boolean z, boolean z2, int i) {
        this.withdrawChecked = z;
        this.highlightReason = z2;
        this.accumulateAmount = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoBonuses)) {
            return false;
        }
        NoBonuses noBonuses = (NoBonuses) obj;
        return this.withdrawChecked == noBonuses.withdrawChecked && this.highlightReason == noBonuses.highlightReason && this.accumulateAmount == noBonuses.accumulateAmount;
    }

    public final int hashCode() {
        // Seeds with Boolean.hashCode(withdrawChecked) * 31. For true that is 1231 * 31 = 38161.
        // BooleanHash.hashWith then combines the seed with highlightReason, and
        // Integer.hashCode(accumulateAmount), which is the amount itself, is added to the result.
        return Integer.hashCode(this.accumulateAmount) + BooleanHash.hashWith(this.highlightReason, Boolean.hashCode(this.withdrawChecked) * 31);
    }

    public final String toString() {
        return TextJoiner.finish(new StringBuilder("NoBonuses(withdrawChecked=").append(this.withdrawChecked).append(", highlightReason=").append(this.highlightReason)
                .append(", accumulateAmount="), this.accumulateAmount, ')');
    }
}

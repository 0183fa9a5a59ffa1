/*
 * Immutable BonusesWithdrawalUnavailable value of two flags and an amount; equals, hashCode and
 * toString cover all three fields, so instances built from the same arguments compare equal.
 */
package app.payment;

import app.common.BooleanHash;

public final class MaxDiscount implements BonusesWithdrawalUnavailable {
    public final boolean withdrawChecked;
    public final boolean highlightReason;
    public final int accumulateAmount;

    /**
     * The first flag becomes withdrawChecked and the second highlightReason, in that order.
     */
    public MaxDiscount(boolean flag, boolean flag1, int accumulateAmount) {
        this.withdrawChecked = flag;
        this.highlightReason = flag1;
        this.accumulateAmount = accumulateAmount;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof MaxDiscount) && this.withdrawChecked == ((MaxDiscount) other).withdrawChecked && this.highlightReason == ((MaxDiscount) other).highlightReason && this.accumulateAmount == ((MaxDiscount) other).accumulateAmount;
        }
        return true;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so withdrawChecked true feeds
        // 38161 into combineHash before accumulateAmount is added.
        return Integer.hashCode(this.accumulateAmount) + BooleanHash.combineHash(this.highlightReason, Boolean.hashCode(this.withdrawChecked) * 31);
    }

    public final String toString() {
        return "MaxDiscount(withdrawChecked=" + this.withdrawChecked + ", highlightReason=" + this.highlightReason + ", accumulateAmount=" + this.accumulateAmount + ")";
    }
}

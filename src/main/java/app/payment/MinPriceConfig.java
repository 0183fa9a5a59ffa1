/*
 * Immutable value holding whether withdrawal is checked, whether the reason is highlighted, and an
 * accumulate amount. It implements BonusesWithdrawalUnavailable and is labelled MinPrice in its
 * text form. Equality, hash and text all use these three fields.
 */
package app.payment;

import app.common.BooleanHash;
import app.text.TextJoiner;

public final class MinPriceConfig implements BonusesWithdrawalUnavailable {
    public final boolean withdrawChecked;
    public final boolean highlightReason;
    public final int accumulateAmount;

    public MinPriceConfig(boolean withdrawChecked, boolean highlightReason, int accumulateAmount) {
        this.withdrawChecked = withdrawChecked;
        this.highlightReason = highlightReason;
        this.accumulateAmount = accumulateAmount;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MinPriceConfig)) {
            return false;
        } else {
            MinPriceConfig settings = (MinPriceConfig) other;
            // Two configs are equal only when all three fields match, which are the same fields
            // the hash uses below.
            return this.withdrawChecked == settings.withdrawChecked && this.highlightReason == settings.highlightReason && this.accumulateAmount == settings.accumulateAmount;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from the Boolean hash of withdrawChecked, which is 1231 for true and 1237 for
        // false. It then multiplies by 31, so true gives 38161, before mixing in highlightReason
        // and adding accumulateAmount.
        int result = Boolean.hashCode(this.withdrawChecked);
        result = 31 * result;
        result = BooleanHash.combineHash(this.highlightReason, result);
        return result + Integer.hashCode(this.accumulateAmount);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MinPrice(withdrawChecked=");
        sb.append(this.withdrawChecked);
        sb.append(", highlightReason=");
        sb.append(this.highlightReason);
        sb.append(", accumulateAmount=");
        // joinInt gets accumulateAmount and the closing ')' to finish the text that starts with
        // MinPrice(withdrawChecked=.
        return TextJoiner.joinInt(sb, this.accumulateAmount, ')');
    }
}

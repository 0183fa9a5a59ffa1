/*
 * A coupon state that carries a coupon list plus listVisible and locked flags. equals, hashCode
 * and toString all use these three fields, and isListVisible answers the CouponSelectionState
 * query.
 */
package app.payment;

import java.util.ArrayList;

public final class NotSelected implements CouponSelectionState {
    public final boolean listVisible;
    public final boolean locked;
    public final ArrayList<CouponUiModel> coupons;

    /**
     * The parameter order is coupons, listVisible, locked, which differs from the field order.
     * coupons is not null-checked, yet equals and hashCode call methods on it.
     */
    public NotSelected(ArrayList coupons, boolean listVisible, boolean locked) {
        this.listVisible = listVisible;
        this.locked = locked;
        this.coupons = coupons;
    }

    @Override
    public final boolean isListVisible() {
        return this.listVisible;
    }

    @Override
    public final boolean equals(Object other) {
        NotSelected that;
        boolean result;
        if (this == other) {
            result = true;
        } else if (other instanceof NotSelected) {
            that = (NotSelected) other;
            result = this.listVisible == that.listVisible
                    && this.locked == that.locked
                    && this.coupons.equals(that.coupons);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.listVisible) * 31;
        // hashing.Hashes.combine folds in the locked flag, then the list hash is added. Equal
        // objects get equal hashes because equals compares the same three inputs.
        int withLocked = hashing.Hashes.combine(this.locked, result);
        return this.coupons.hashCode() + withLocked;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("NotSelected(listVisible=");
        builder.append(this.listVisible);
        builder.append(", locked=");
        builder.append(this.locked);
        builder.append(", coupons=");
        builder.append(this.coupons);
        builder.append(')');
        return builder.toString();
    }
}

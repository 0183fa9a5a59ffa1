/*
 * Discount given by bonuses, holding a fixed amount that getDiscountValue returns, with equality
 * by that amount.
 */
package app.payment;

public final class BonusesDiscount implements Discount {

    public final long discountValue;

    public BonusesDiscount(long discountValue) {
        this.discountValue = discountValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A Coupon with the same amount is not equal, because the instanceof check requires this
        // class; hashCode is Long.hashCode of the amount, so equal discounts hash alike.
        if (obj instanceof BonusesDiscount) {
            return this.discountValue == ((BonusesDiscount) obj).discountValue;
        }
        return false;
    }

    @Override
    public final long getDiscountValue() {
        return this.discountValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.discountValue);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Bonuses(discountValue=");
        sb.append(this.discountValue);
        sb.append(')');
        return sb.toString();
    }
}

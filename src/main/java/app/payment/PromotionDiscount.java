/*
 * Holds a promotion's discount amount as a Discount. The amount can be read through the field or
 * through getDiscountValue, and instances compare by that amount alone.
 */
package app.payment;

/**
 * Value object: equality, hash and text depend only on discountValue.
 */
public final class PromotionDiscount implements Discount {
    public final long discountValue;

    public PromotionDiscount(long value) {
        this.discountValue = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // The class is final, so instanceof means exactly this class. PromotionDiscount(500)
            // equals another PromotionDiscount(500), but it never equals a different Discount kind
            // that holds 500.
            return !(other instanceof PromotionDiscount) ? false : this.discountValue == ((PromotionDiscount) other).discountValue;
        }
    }

    @Override
    public final long getDiscountValue() {
        return this.discountValue;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit value into an int. Equal discountValues always give equal hashes.
        return Long.hashCode(this.discountValue);
    }

    @Override
    public final String toString() {
        // For example, PromotionDiscount(500) prints Promotion(discountValue=500).
        return "Promotion(discountValue=" + this.discountValue + ')';
    }
}

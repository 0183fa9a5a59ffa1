/*
 * An immutable discount amount compared by value, so two instances with the same amount are
 * interchangeable in sets or as map keys.
 */
package app.payment;

/**
 * The fourth discount kind of a price, after coupon, bonuses and promotion: it fills the
 * additional-discount label of {@link PriceInfoUi} ({@link DiscountLabelBuilder}). Value object:
 * equality, hash and text depend only on discountValue. No parser produces it yet
 * ({@code DiscountDto.toOptions} keeps coupon and bonuses parts only).
 */
public final class AdditionalDiscount implements Discount {
    /**
     * There is no range check: zero and negative amounts are kept as given.
     */
    public final long discountValue;

    public AdditionalDiscount(long discountValue) {
        this.discountValue = discountValue;
    }

    @Override
    public final long getDiscountValue() {
        return this.discountValue;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal means same class and same amount: new AdditionalDiscount(50) equals another
        // AdditionalDiscount(50), but not AdditionalDiscount(51).
        return this == other || (other instanceof AdditionalDiscount && this.discountValue == ((AdditionalDiscount) other).discountValue);
    }

    @Override
    public final int hashCode() {
        // The hash comes from the same field that equals compares, so equal instances hash alike.
        return Long.hashCode(this.discountValue);
    }

    @Override
    public final String toString() {
        return "AdditionalDiscount(discountValue=" + this.discountValue + ')';
    }
}

/*
 * Price breakdown of a purchase as raw long amounts: the price before discounts, the price to pay,
 * the total discount, and the list of individual discounts. Equality and hashing cover all four
 * fields.
 */
package app.payment;

import java.util.ArrayList;

public final class DiscountInfo {

    public final long originalPrice;

    public final long totalPrice;

    public final long totalDiscount;

    /**
     * Compared with equals and included in the hash, so two objects are equal only if their lists
     * hold equal elements in the same order.
     */
    public final ArrayList discounts;

    public DiscountInfo(long j, long j2, long j3, ArrayList arrayList) {
        this.originalPrice = j;
        this.totalPrice = j2;
        this.totalDiscount = j3;
        this.discounts = arrayList;
    }

    /** The price before discounts ([originalPrice]). */
    public final long getOriginalPrice() {
        return this.originalPrice;
    }

    /** The price to pay ([totalPrice]). */
    public final long getTotalPrice() {
        return this.totalPrice;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiscountInfo)) {
            return false;
        }
        DiscountInfo discountInfo = (DiscountInfo) obj;
        // The three amounts are compared by value; the list must be non-null, or the comparison
        // throws.
        return this.originalPrice == discountInfo.originalPrice && this.totalPrice == discountInfo.totalPrice && this.totalDiscount == discountInfo.totalDiscount && this.discounts.equals(discountInfo.discounts);
    }

    public final int hashCode() {
        int outerHashCode = Long.hashCode(this.originalPrice);
        // For small amounts Long.hashCode returns the value itself. With 1000, 800, 200 and an
        // empty list (hash 1), the result is ((1000*31+800)*31+200)*31+1 = 30566001.
        return this.discounts.hashCode() + (Long.hashCode(this.totalDiscount) + (Long.hashCode(this.totalPrice) + outerHashCode * 31) * 31) * 31;
    }

    public final String toString() {
        return "DiscountInfo(originalPrice=" + this.originalPrice + ", totalPrice=" + this.totalPrice + ", totalDiscount=" + this.totalDiscount + ", discounts=" + this.discounts + ")";
    }
}

/*
 * An immutable record of one discount; the fields are set once without checks, so code may be
 * null.
 */
package app.payment;

/**
 * One discount in a price: its type, the coupon code when there is one, and its value.
 */
public final class PriceDiscount {
    public final String type;
    public final String code;
    public final int discountValue;

    public PriceDiscount(String type, String code, int discountValue) {
        this.type = type;
        this.code = code;
        this.discountValue = discountValue;
    }
}

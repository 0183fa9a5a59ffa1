/*
 * An immutable holder of a base price and its discounts; the list is stored as given, not copied,
 * so it stays shared with the caller.
 */
package app.payment;

import java.util.List;

/**
 * A price as the backend sends it: the base price and the discounts applied to it, in order.
 */
public final class PriceWithDiscounts {
    public final int basePrice;
    public final List<PriceDiscount> discounts;

    public PriceWithDiscounts(int basePrice, List<PriceDiscount> discounts) {
        this.basePrice = basePrice;
        this.discounts = discounts;
    }
}

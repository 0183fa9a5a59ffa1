package app.payment;

/**
 * A promotion's part of a discount ({@link Promotion2}). It is one more {@link Discount} kind, so
 * {@link DiscountLabelBuilder} finds it among a price's discounts.
 */
public interface PromotionInfo extends Discount {
}

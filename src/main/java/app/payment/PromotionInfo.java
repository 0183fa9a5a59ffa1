package app.payment;

/**
 * A promotion's part of a discount ({@link PromotionDiscount}). It is one more {@link Discount} kind, so
 * {@link DiscountLabelBuilder} finds it among a price's discounts.
 */
public interface PromotionInfo extends Discount {
}

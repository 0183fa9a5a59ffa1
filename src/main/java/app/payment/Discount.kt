/*
 * Gives every discount kind one shared read of its amount, so callers can read a part's amount
 * without knowing its kind.
 */
package app.payment

/**
 * A discount applied to a price ([BonusesDiscount], [Coupon]): the amount it takes off, in
 * minor units.
 */
interface Discount {
    val discountValue: Long
}

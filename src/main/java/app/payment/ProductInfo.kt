/*
 * Pairs a purchase with an optional user and a white-label flag as one checkout step.
 */
package app.payment

data class ProductInfo(
    val purchase: Purchase,
    val user: User?,
    val whiteLabelEnabled: Boolean
) : CheckoutStep {
    override fun toString(): String =
        "Product(purchase=$purchase, user=$user, whiteLabelEnabled=$whiteLabelEnabled)"
}

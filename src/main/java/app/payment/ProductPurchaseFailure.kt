/*
 * Wraps a PurchaseFailure as a PaymentResult, with three flags and an optional User.
 */
package app.payment

data class ProductPurchaseFailure(
    @JvmField val failure: PurchaseFailure,
    val restartPurchaseAvailable: Boolean,
    val sandboxEnabled: Boolean,
    val whiteLabelEnabled: Boolean,
    val user: User?,
) : PaymentResult()

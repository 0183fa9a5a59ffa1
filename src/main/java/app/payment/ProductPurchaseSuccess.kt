/*
 * Result of a successful product purchase, carrying the purchase, user, mode flags and bonus
 * accrual action.
 */
package app.payment

internal data class ProductPurchaseSuccess(
    @JvmField val product: Purchase,
    @JvmField val userUnauthorized: Boolean,
    val sandboxEnabled: Boolean,
    val whiteLabelEnabled: Boolean,
    val user: User?,
    val bonusesAccrual: PaymentAction
) : PaymentResult()

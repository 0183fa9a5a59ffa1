/*
 * A payment result for a failed bank-app purchase, carrying sandbox and white-label flags and an
 * optional user.
 */
package app.payment

data class ProductBankAppError(
    val sandboxEnabled: Boolean,
    val failureResult: PurchaseFailure,
    val bankName: String,
    val whiteLabelEnabled: Boolean,
    val user: User?
) : PaymentResult()

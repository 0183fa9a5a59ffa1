/*
 * Passes any Throwable to PaymentMethodsViewModel.handleError with its owner; both variant
 * branches make that same call.
 */
package app.payment

class ErrorCallback(
    val owner: PaymentMethodsViewModel,
    val variant: Int
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        when (variant) {
            0 -> PaymentMethodsViewModel.handleError(owner, throwable)
            else -> PaymentMethodsViewModel.handleError(owner, throwable)
        }
    }
}

package app.payment

class ErrorCallback(
    val owner: PaymentErrorHandler2,
    val variant: Int
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Both branches call the same handler, so variant does not change the outcome.
        when (variant) {
            0 -> PaymentErrorHandler2.handleError(owner, throwable)
            else -> PaymentErrorHandler2.handleError(owner, throwable)
        }
    }
}

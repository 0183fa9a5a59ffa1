/*
 * Presents a PaymentFailure to the result screen, reading the purchase id and the shown text from
 * the wrapped failure on every access. The shown text falls back to the class's simple name only
 * when the message is null; for example, a bare IllegalStateException() shows
 * "IllegalStateException".
 */
package app.payment

/**
 * A failed application purchase as the result screen shows it (ResultDispatchLambda case 3): the [failure], whether the
 * purchase may be started again (not after the listed network errors) and the sandbox flag.
 * An application purchase has no user.
 */
class ApplicationPurchaseFailure(
    @JvmField val failure: PaymentFailure,
    @JvmField val restartPurchaseAvailable: Boolean,
    @JvmField val sandbox: Boolean,
) : PaymentResult() {
    val purchaseId get() = failure.purchaseId

    /** The failure's text as the screen shows it. */
    val errorDescription: String get() = failure.cause.errorText()

    val user: User? get() = null
}

/** The text a failure shows: its message, else its type's name. */
internal fun Throwable.errorText(): String = message ?: javaClass.simpleName

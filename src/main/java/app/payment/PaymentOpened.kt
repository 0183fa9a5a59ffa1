package app.payment

/**
 * The pay sheet's state once a payment page has been opened, set on the view model holder before
 * the payment request is built.
 */
object PaymentOpened : ParserMarker {
    /** The same object, as the Java callers read it. */
    @JvmField
    val instance: PaymentOpened = this
}

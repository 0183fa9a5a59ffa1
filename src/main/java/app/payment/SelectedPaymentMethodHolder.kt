/*
 * Keeps the latest pick in a volatile field, so other threads see new writes, beside an update
 * stream.
 */
package app.payment

/**
 * The payment method the user has picked on the pay sheet, and the stream of later picks. The
 * screens set selected and emit on updates only when the pick changes.
 */
class SelectedPaymentMethodHolder {
    @Volatile
    @JvmField
    var selected: Any? = null

    @JvmField
    val updates = EventStream()
}

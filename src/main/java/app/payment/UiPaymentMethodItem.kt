/*
 * One adapter row: a payment method plus its selected and white-label flags.
 */
package app.payment

data class UiPaymentMethodItem(
    val paymentMethod: RedirectHandler,
    val selected: Boolean,
    val whiteLabelEnabled: Boolean
)

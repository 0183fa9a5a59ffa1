/*
 * Carries a payment method's name and, when present, its binding info.
 */
package app.payment

data class PaymentMethodDto(
    val paymentMethod: String,
    val bindingInfo: BindingInfoDto?,
)

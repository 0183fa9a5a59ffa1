/*
 * Pairs the available payment methods with the selected one, if any.
 */
package app.payment

data class PaymentMethodsDto(
    val availablePaymentMethods: List<*>,
    val selectedPaymentMethod: PaymentMethodDto?
)

/*
 * Holds the payment methods, the selected method, the discount and the consent status.
 */
package app.payment

data class PaymentExtras(
    val paymentMethods: List<PaymentMethod>,
    val selectedPaymentMethod: PaymentMethod?,
    val discount: Discount?,
    val pspConsentStatus: ConsentStatus,
)

/*
 * Groups payment methods with an optional discount and consent status; the text form is labelled
 * PaymentExtrasResponseDto.
 */
package app.payment

data class PaymentExtrasResponse(
    val paymentMethods: PaymentMethodsDto,
    val discount: DiscountDto?,
    val pspConsentStatus: String?,
) {
    override fun toString(): String =
        "PaymentExtrasResponseDto(paymentMethods=$paymentMethods, discount=$discount, " +
            "pspConsentStatus=$pspConsentStatus)"
}

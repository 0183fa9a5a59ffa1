/*
 * Converts the backend's payment extras answer into the sheet's PaymentExtras. mapToModel maps
 * each method DTO through toPaymentMethod and keeps the selection unless it is
 * GooglePayPaymentMethod. It hands the discount to the registry's screen holder and matches the
 * consent status by enum name.
 */
package app.payment

import ru.rustore.sdk.pay.model.Url

/** The payment extras loader's mapper (PaySheetDependencies.resultHandler). */
object PaymentExtrasMapper

/**
 * `mapToModel`, the mapping step of [PaymentExtrasLoader] (bound through
 * [SelectPaymentMethodAction] case 1): the payment extras answer as the sheet's [PaymentExtras].
 * Each method code becomes the sheet's method; a code the sheet has no method for is left out.
 * The discount is the purchase's discounts as the sheet shows them (a discount answer's options),
 * kept by the screen holder as the discount changes start from;
 * a consent status the SDK doesn't know, or none,
 * is [ConsentStatus.NONE].
 */
internal fun PaymentExtrasMapper.mapToModel(response: PaymentExtrasResponse): PaymentExtras {
    // The cast requires every element to be a PaymentMethodDto; the answer's order is kept, and
    // unknown codes and bindings without info are dropped.
    val methods = response.paymentMethods.availablePaymentMethods.mapNotNull { toPaymentMethod(it as PaymentMethodDto) }
    // A new card is never the selection (PurchaseCreationViewModel.onPaymentMethodSelected): the
    // loader tells the screens its selection, and for a new card that would open the PSP consent
    // again on each reload; the screens show the first method when none is selected.
    val selected = response.paymentMethods.selectedPaymentMethod?.let { toPaymentMethod(it) }?.takeIf { it !is GooglePayPaymentMethod }
    // The registry is read only when a discount is present, and the result of the holder's keep
    // becomes the discount.
    val discount = response.discount?.let { (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).screenHolder.value.keep(it) }
    // The answer's string is compared exactly with each constant's name.
    val consent = ConsentStatus.values().firstOrNull { it.name == response.pspConsentStatus } ?: ConsentStatus.NONE
    return PaymentExtras(methods, selected, discount, consent)
}

private fun toPaymentMethod(dto: PaymentMethodDto): PaymentMethod? {
    val binding = dto.bindingInfo
    // A CARD_BINDING or SBP_BINDING without bindingInfo maps to null and is dropped like an
    // unknown code.
    return when (dto.paymentMethod) {
        // A new card is the method the code names GooglePayPaymentMethod (the card form); the
        // phone balance is CardPaymentMethod (its row and offer are the mobile ones).
        "CARD" -> GooglePayPaymentMethod.INSTANCE
        "SBP" -> NoBinding.INSTANCE
        "SBER_PAY" -> SberPayMethod
        "MOBILE" -> CardPaymentMethod.INSTANCE
        "ERIP" -> MobileMethod
        "CARD_BINDING" -> binding?.let {
            // A missing bank name becomes an empty string, and both icons are wrapped as given.
            BankMethod(it.bindingId, Url(it.bankIcon), it.bankName ?: "", Url(it.paymentSystemIcon))
        }
        "SBP_BINDING" -> binding?.let {
            // The name falls back to the masked number, then to an empty string.
            SbpBinding(it.bindingId, Url(it.bankIcon), BindingName(it.bankName ?: it.maskedNumber ?: ""), Url(it.paymentSystemIcon))
        }
        else -> null
    }
}

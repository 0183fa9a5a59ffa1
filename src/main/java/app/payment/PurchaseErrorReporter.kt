/*
 * Handles a Throwable for a PSP consent view model. It logs one PaySheetPaymentPSPCardsAddError
 * analytics event that combines the common parameters with error, consent, payment type, invoice
 * and purchase details. It then dispatches an ErrorState carrying the consent status to the view
 * model's state flow.
 */
package app.payment

import app.mapping.PaymentStatusMapper
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class PurchaseErrorReporter(
    private val pspConsentViewModel: PspConsentViewModel,
    private val consentStatus: ConsentStatus
) : Lambda<Unit>(1), Mapper {

    /**
     * The value must be a Throwable; any other type throws ClassCastException before anything is
     * logged or dispatched.
     */
    override fun invoke(value: Any) {
        val throwable = value as Throwable
        val analyticsReport = pspConsentViewModel.analyticsReport
        val paymentType = pspConsentViewModel.rustorePaymentType
        // Null when no payment submit data exists yet, in which case invoiceId is left out of the
        // event.
        val paymentStatus = pspConsentViewModel.paymentState.id.submission.paymentSubmitData?.invoiceId
        val purchaseId = pspConsentViewModel.purchaseId
        val errorMessage = throwable.message
        val errorType: String = errorTypeOf(throwable)
        val ruStorePaymentNetworkException = throwable as? RuStorePaymentException.RuStorePaymentNetworkException
        // Only network payment exceptions carry a code; for any other throwable errorCode stays
        // null and error_code is omitted.
        val errorCode = ruStorePaymentNetworkException?.code

        // Common parameters go in first, so the keys put below replace any common entry with the
        // same name; e.g. paymentType 0 adds no rustore_payment key.
        val finalParams = buildMap {
            putAll(analyticsReport.paramsSource.commonParams())
            put("consent_result", if (consentStatus.equals(ConsentStatus.GRANTED)) "agree" else "not_now")
            put("error_message", errorMessage ?: "")
            put("error_type", errorType)
            if (errorCode != null) {
                put("error_code", errorCode)
            }
            if (paymentType != 0) {
                put("rustore_payment", PaymentStatusMapper.map(paymentType))
            }
            val invoiceValue = paymentStatus?.value
            if (invoiceValue != null) {
                put("invoiceId", invoiceValue)
            }
            put("purchaseId", purchaseId.value)
        }
        analyticsReport.tracker.logEvent("PaySheetPaymentPSPCardsAddError", finalParams)
        // The state is dispatched only after the event has been logged.
        pspConsentViewModel.stateFlow.dispatch(ErrorState(consentStatus))
    }
}

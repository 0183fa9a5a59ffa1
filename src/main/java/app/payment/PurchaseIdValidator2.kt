/*
 * Checks that SBP payment info belongs to the expected purchase id and passes it through unchanged
 * when it does. On a mismatch the error is reported to CrashReporter with the view model's session
 * and then thrown.
 */
package app.payment

import crash.CrashReporter
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class PurchaseIdValidator2(
    private val purchaseId: PurchaseId,
    private val viewModel: SbpPayViewModel,
) : (Any?) -> Any? {

    override fun invoke(data: Any?): Any? {
        // Input that is not SbpPaymentInfo fails this cast with ClassCastException.
        val paymentInfo = data as SbpPaymentInfo
        if (paymentInfo.purchaseId == purchaseId) {
            return paymentInfo
        }
        val paymentException = RuStorePaymentException.RuStorePaymentCommonException(
            "Invalid purchase id for purchase with sbp",
        )
        CrashReporter.report(viewModel.errorReporter.session, paymentException)
        throw paymentException
    }
}

/*
 * Checks that a new-card payment answer belongs to the requested purchase. A matching answer is
 * passed through unchanged; a mismatch is reported and thrown as a payment exception.
 */
package app.payment

import crash.CrashReporter
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * The ids are compared with equals. owner supplies the session used for crash reporting.
 */
class PurchaseIdValidator(
    val expectedPurchaseId: PurchaseId,
    val owner: NewCardPaymentUseCase,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        val newCardPayment: NewCardPayment = p as NewCardPayment
        if (newCardPayment.purchaseId == expectedPurchaseId) return newCardPayment
        val exception: RuStorePaymentException =
            RuStorePaymentException.RuStorePaymentCommonException(
                "Invalid purchase id for purchase with new card")
        val logger = this.owner.sessionHolder
        // The mismatch is reported with the owner's session before it is thrown, so the report is
        // made even if a caller catches the exception.
        CrashReporter.report(logger.session, exception)
        throw exception
    }
}

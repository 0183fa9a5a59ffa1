/*
 * Checks that a cancellation reports the expected purchase id: a match returns Unit, while a
 * mismatch is reported to CrashReporter with the current session and then thrown.
 */
package app.payment

import crash.CrashReporter
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class PurchaseCancelCheck(
    private val purchaseId: PurchaseId,
    private val sink: SessionBinder
) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? {
        val id = t as PurchaseId
        if (id == purchaseId)
            return Unit

        val e = RuStorePaymentException.RuStorePaymentCommonException(
            "Mismatched purchase id on purchase cancellation"
        )
        CrashReporter.report(sink.sessionHolder.session, e)
        throw e
    }
}

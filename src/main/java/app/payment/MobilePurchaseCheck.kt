/*
 * Checks that a mobile phone purchase result carries the expected purchase id. On a match the
 * result is returned unchanged; otherwise a common payment exception is reported with the
 * interactor's session and then thrown.
 */
package app.payment

import kotlin.jvm.internal.Lambda
import crash.CrashReporter
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

class MobilePurchaseCheck(
    val purchaseId: PurchaseId,
    val interactor: PaymentInteractor
) : Lambda<Any>(1), (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        // Any argument that is not a MobilePhonePurchaseResult fails this cast with
        // ClassCastException before the id check.
        val purchase = p1 as MobilePhonePurchaseResult
        if (purchase.purchaseId == this.purchaseId) {
            return purchase
        }
        val exception = RuStorePaymentException.RuStorePaymentCommonException(
            "Invalid purchase id for purchase with mobile phone account"
        )
        val resultMapper = interactor.resultMapper
        CrashReporter.report(resultMapper.session, exception)
        throw exception
    }
}

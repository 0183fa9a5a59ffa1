/*
 * Checks that a Sber Pay purchase result has the expected purchase id and returns it unchanged on
 * a match. On a mismatch the exception is sent with the owner's session to the crash reporter
 * before it is thrown.
 */
package app.payment

import kotlin.jvm.internal.Lambda
import crash.CrashReporter
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

class SberPayPurchaseCheck(
    val purchaseId: PurchaseId,
    val owner: SberPayOwner
) : Lambda<Any>(1), (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        // Any other argument type fails here with ClassCastException.
        val purchase = p1 as SberPayPurchaseResult
        if (purchase.purchaseId == purchaseId) {
            return purchase
        }
        val exception = RuStorePaymentException.RuStorePaymentCommonException(
            "Invalid purchase id for purchase with sber pay"
        )
        val sessionHolder = owner.sessionHolder
        CrashReporter.report(sessionHolder.session, exception)
        throw exception
    }
}

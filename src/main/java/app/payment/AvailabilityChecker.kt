/*
 * Maps a PaymentTokenHolder to Available, or to Unavailable with EmptyPaymentTokenException when
 * its token is empty.
 */
package app.payment

import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult
import ru.rustore.sdk.pay.model.RuStorePaymentException

object AvailabilityChecker : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        // Any other argument type throws ClassCastException here.
        arg as PaymentTokenHolder
        if (arg.paymentToken().length == 0) {
            return PurchaseAvailabilityResult.Unavailable(RuStorePaymentException.EmptyPaymentTokenException())
        } else {
            return PurchaseAvailabilityResult.Available
        }
    }
}

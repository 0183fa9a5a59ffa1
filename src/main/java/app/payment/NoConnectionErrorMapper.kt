/*
 * Turns a payment network error whose code is NO_CONNECTION into an UNAUTHORIZED status, and
 * rethrows every other throwable, including network errors with other codes.
 */
package app.payment

import functions.Mapper
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.UserAuthorizationStatus

class NoConnectionErrorMapper(arity: Int) : Lambda<Any?>(arity), Mapper {

    override fun invoke(param: Any?): Any =
        when (val error = param as Throwable) {
            is RuStorePaymentException.RuStorePaymentNetworkException ->
                when (error.code) {
                    "NO_CONNECTION" -> UserAuthorizationStatus.UNAUTHORIZED
                    else -> throw error
                }

            else -> throw error
        }

    companion object {
        @JvmField
        val instance = NoConnectionErrorMapper(1)
    }
}

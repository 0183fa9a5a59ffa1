/*
 * A Supplier that never returns a value: invoking it throws the payment error built from the
 * response.
 */
package app.payment

import functions.Supplier
import kotlin.jvm.internal.Lambda

internal class UndeclaredThrower(
    private val owner: PaymentRequestFactory,
    private val response: ApiResponse
) : Lambda<Any?>(0), Supplier {
    override fun invoke(): Any {
        throw PaymentErrors.fromResponse(response)
    }
}

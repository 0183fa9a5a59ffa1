/*
 * Maps an error to PurchaseAvailabilityResult.Unavailable holding that same Throwable. The
 * stateless shared Instance can be reused.
 */
package app.payment

import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult

class UnavailableResultMapper : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        val error = p0 as Throwable
        return PurchaseAvailabilityResult.Unavailable(error)
    }

    companion object {
        @JvmField
        val Instance: UnavailableResultMapper = UnavailableResultMapper()
    }
}

/*
 * Builds the purchase API requests for one purchase id: id 0 fetches the purchase, id 1 posts a
 * rejection and any other id posts a cancellation.
 */
package app.payment

import functions.Supplier
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.PurchaseId

// One class serves several request builders; id selects which one runs.
class PurchaseRequestProvider(
    private val purchaseId: PurchaseId,
    private val id: Int
) : Lambda<Any?>(0), Supplier {
    override fun invoke(): Any {
        return when (id) {
            // No request adds parameters, and both posts send a null body.
            0 -> GetRequest("api/v1/purchases/${purchaseId.value}", emptyMap())
            1 -> PostRequest("api/v1/purchases/${purchaseId.value}/rejection", emptyMap(), null)
            else -> PostRequest("api/v1/purchases/${purchaseId.value}/cancellation", emptyMap(), null)
        }
    }
}

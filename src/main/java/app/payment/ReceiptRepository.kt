/*
 * Sends one receipt: the purchase id and address go into a JSON body, which is posted through the
 * request factory. The response is mapped to Unit, so callers learn only success or failure.
 */
package app.payment

import io.reactivex.rxjava3.core.Single
import org.json.JSONObject
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * Sends the receipt of a purchase to an e-mail address
 * (`POST v1/monetization/api/receipt/send`) over the session's authenticated requests.
 */
class ReceiptRepository(@JvmField val requestFactory: PaymentRequestFactory) {

    fun sendReceipt(purchaseId: PurchaseId, email: AppUserEmail): Single<Unit> {
        val body = JSONObject(mapOf("purchaseId" to purchaseId.value, "email" to email.value))
            .toString().replace("\\", "")
        val request = PostRequest("v1/monetization/api/receipt/send", emptyMap(), body)
        return (requestFactory.createRequest(request) as Single<*>).map { }
    }
}

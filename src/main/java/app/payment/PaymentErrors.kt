package app.payment

import org.json.JSONObject
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * Errors built from backend answers.
 */
object PaymentErrors {
    /**
     * An error answer becomes a network exception. Its code is the body's top-level "code" string
     * when the body has one, otherwise the HTTP status.
     */
    @JvmStatic
    fun fromResponse(response: ApiResponse): RuStorePaymentException {
        val code = runCatching { JSONObject(response.body).optString("code") }.getOrNull()
        return RuStorePaymentException.RuStorePaymentNetworkException(
            if (code.isNullOrEmpty()) response.code.toString() else code
        )
    }
}

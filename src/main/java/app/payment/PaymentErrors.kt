/*
 * Maps a failed API answer to the exception the payment flow acts on, checking in order for a
 * login, then a security check, then falling back to a plain network error.
 */
package app.payment

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.purchase.domain.UnauthorizedSubscriptionPurchaseException
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

/**
 * Errors built from backend answers.
 */
object PaymentErrors {
    /**
     * An error answer becomes a network exception. Its code is the body's top-level "code" string
     * when the body has one, otherwise the HTTP status. An answer that names the login page
     * ("authUrl": a subscription bought without a logged-in user) asks for the login instead; one
     * that names a security check page ("securityCheckUrl", a format chosen here: the code shows
     * none) asks for the check (captcha, [SecurityCheckFragment]).
     */
    @JvmStatic
    fun fromResponse(response: ApiResponse): Exception {
        // Each field is parsed separately, and a body that isn't JSON gives null instead of
        // throwing. optString gives an empty string for a missing key, which counts as absent.
        val code = runCatching { JSONObject(response.body).optString("code") }.getOrNull()
        val authUrl = runCatching { JSONObject(response.body).optString("authUrl") }.getOrNull()
        // authUrl wins over securityCheckUrl when a body has both.
        if (!authUrl.isNullOrEmpty()) return UnauthorizedSubscriptionPurchaseException(Url(authUrl))
        val checkUrl = runCatching { JSONObject(response.body).optString("securityCheckUrl") }.getOrNull()
        if (!checkUrl.isNullOrEmpty()) return UnauthorizedException(Url(checkUrl))
        // A body without a code falls back to the status, so a 500 answer gives the code "500".
        return RuStorePaymentException.RuStorePaymentNetworkException(
            if (code.isNullOrEmpty()) response.code.toString() else code
        )
    }
}

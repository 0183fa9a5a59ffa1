/*
 * A function object that builds the POST that creates a payment for one purchase. Each call builds
 * a fresh JSON body from the stored fields: required fields are checked first, and optional ones
 * are added only when not null.
 */
package app.payment

import org.json.JSONObject
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.Url

/**
 * Builds the request that creates a payment of an unpaid purchase with one payment method
 * (`Helper.startPurchase`): POST api/v1/purchases/{purchaseId}/payments. The body carries the
 * payment type (CARD, SBP, SBER_PAY, MOBILE, ERIP, CARD_BINDING, SBP_BINDING) and, when given,
 * the saved binding, the app's return URL (bank apps come back through it), the success and fail
 * redirect URLs of the card web form, and the sheet's theme. Absent values are left out.
 */
internal class PaymentCreationRequest(
    private val returnUrl: Url?,
    private val successUrl: Url?,
    private val failUrl: Url?,
    private val bindingId: String?,
    private val paymentType: String?,
    private val purchaseId: PurchaseId?,
    private val theme: SdkTheme?,
) : () -> PostRequest {

    /** Throws IllegalArgumentException without a purchase id or a payment type. */
    override fun invoke(): PostRequest {
        // The id is checked before the body is built, so a missing id fails before the payment
        // type is checked.
        val id = requireNotNull(purchaseId) { "purchaseId" }.value
        val body = JSONObject()
        body.put("paymentType", requireNotNull(paymentType) { "paymentType" })
        bindingId?.let { body.put("bindingId", it) }
        // URLs are written as their string values, not as objects.
        returnUrl?.let { body.put("returnUrl", it.value) }
        successUrl?.let { body.put("successUrl", it.value) }
        failUrl?.let { body.put("failUrl", it.value) }
        // The theme is sent by its enum constant's name.
        theme?.let { body.put("theme", it.name) }
        // JSONObject escapes "/" as "\/"; the other bodies are sent with it unescaped.
        return PostRequest("api/v1/purchases/$id/payments", emptyMap(), body.toString().replace("\\/", "/"))
    }
}

package app.payment

import io.reactivex.rxjava3.core.Single
import org.json.JSONObject
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.Url

/**
 * Starts the payment of a purchase: builds the payment-creation request
 * (`POST api/v1/purchases/{id}/payments`) for one payment type. The caller sends it through
 * [client] (a [PaymentRequestFactory] or another request client), read under either name.
 */
class ActionHandle(
    @JvmField val client: Any,
    @JvmField val deviceIdProvider: DeviceIdProvider
) {
    @JvmField
    val target: Any = client

    /**
     * The request for [paymentType] ("CARD", "SBP", "MOBILE", "ERIP", "SBER_PAY", "SBP_BINDING", …).
     * The redirect URLs, the binding id and the theme are sent only when given; the theme also goes
     * as the `Sdk-UI-Theme` header.
     */
    fun createPaymentRequest(
        returnUrl: Url? = null,
        successUrl: Url? = null,
        failUrl: Url? = null,
        bindingId: String? = null,
        theme: SdkTheme? = null,
        paymentType: String,
        purchaseId: PurchaseId
    ): Single<Request> = Single.fromCallable {
        val body = JSONObject()
        body.put("paymentType", paymentType)
        body.put("deviceId", deviceIdProvider.getDeviceId())
        returnUrl?.let { body.put("returnUrl", it.value) }
        successUrl?.let { body.put("successUrl", it.value) }
        failUrl?.let { body.put("failUrl", it.value) }
        bindingId?.let { body.put("bindingId", it) }
        theme?.let { body.put("theme", it.name) }
        val headers = if (theme == null) emptyMap() else mapOf("Sdk-UI-Theme" to theme.name)
        PostRequest("api/v1/purchases/${purchaseId.value}/payments", headers, body.toString())
    }

    companion object {
        /**
         * Java form of [createPaymentRequest] with its defaults: each set bit of [defaultsMask]
         * drops one argument (1 returnUrl, 2 successUrl, 4 failUrl, 8 bindingId, 0x10 theme).
         */
        @JvmStatic
        fun createPaymentRequest(
            handle: ActionHandle,
            returnUrl: Url?,
            successUrl: Url?,
            failUrl: Url?,
            bindingId: String?,
            theme: SdkTheme?,
            paymentType: String,
            purchaseId: PurchaseId,
            defaultsMask: Int
        ): Single<Request> = handle.createPaymentRequest(
            if (defaultsMask and 1 != 0) null else returnUrl,
            if (defaultsMask and 2 != 0) null else successUrl,
            if (defaultsMask and 4 != 0) null else failUrl,
            if (defaultsMask and 8 != 0) null else bindingId,
            if (defaultsMask and 0x10 != 0) null else theme,
            paymentType,
            purchaseId
        )
    }
}

/*
 * Extension helpers that send the purchase creation screen's analytics events. Most events go
 * through the private send, which builds an ordered map of common params, the rustore_payment
 * value from PaymentCodes, invoiceId and purchaseId, then the event's extras. trackCouponsAction
 * builds its map itself because it has no purchase id. get, params and logEvent only rename
 * commonParams and requestAd.
 */
package app.payment

import analytics.PaymentCodes
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

// The purchase creation screen's analytics events, sent through [PaymentAnalytics]: the common
// parameters of its source, the purchase kind ("rustore_payment"), invoice and purchase ids, and
// the event's own.

/** The parameters every event carries ([AnalyticsParamsSource.commonParams]); `paramsProvider` and `track` are in PaymentAnalyticsMapper.kt. */
val PaymentAnalytics.commonParams: AnalyticsParamsSource
    get() = paramsSource

/** Sends the events. */
val PaymentAnalytics.logger: AdLoader
    get() = tracker

/**
 * This is the same call as commonParams(), under another name.
 */
fun AnalyticsParamsSource.get(): Map<String, String> = commonParams()

fun AnalyticsParamsSource.params(): Map<String, String> = commonParams()

/** Sends event [name] with [params]. */
fun AdLoader.logEvent(name: String, params: Map<String, String>) = requestAd(name, params)

/**
 * Extras default to empty, so an event without extras carries only the common params and the two
 * ids.
 */
private fun PaymentAnalytics.send(
    name: String,
    productType: Int,
    invoiceId: InvoiceId,
    purchaseId: PurchaseId,
    extra: Map<String, String> = emptyMap(),
) {
    // LinkedHashMap keeps insertion order, so the common params come first and the extras last.
    val params = LinkedHashMap(paramsSource.commonParams())
    // The product type code is converted by PaymentCodes.toAnalyticsValue before it is stored
    // under rustore_payment.
    PaymentCodes.toAnalyticsValue(productType).let { params["rustore_payment"] = it }
    params["invoiceId"] = invoiceId.value
    params["purchaseId"] = purchaseId.value
    // Extras are added last, so an extra key equal to a common or id key replaces that value.
    params.putAll(extra)
    tracker.requestAd(name, params)
}

/** The price details were opened. */
fun PaymentAnalytics.trackInfoAction(productType: Int, invoiceId: InvoiceId, purchaseId: PurchaseId) {
    send("paySheetInfo.click", productType, invoiceId, purchaseId)
}

/** The coupon list was opened or closed. */
fun PaymentAnalytics.trackCouponsAction(appPaymentSystemCode: Int, invoiceId: InvoiceId, isListOpen: Boolean) {
    // This map is built without send because the event has no purchase id.
    val params = LinkedHashMap(paramsSource.commonParams())
    PaymentCodes.toAnalyticsValue(appPaymentSystemCode).let { params["rustore_payment"] = it }
    params["invoiceId"] = invoiceId.value
    // isListOpen is sent as the text "true" or "false".
    params["isListOpen"] = isListOpen.toString()
    tracker.requestAd("paySheetCoupons.click", params)
}

/** Another payment method was chosen. */
fun PaymentAnalytics.logPaymentMethodSelected(productType: Int, invoiceId: InvoiceId, purchaseId: PurchaseId, method: PaymentMethod) {
    // method_type is the runtime class's simple name of the chosen method.
    send("PaySheetPaymentMethod.selected", productType, invoiceId, purchaseId, mapOf("method_type" to method.javaClass.simpleName))
}

/** The sheet showed its payment [methods], with [couponsCount] coupons and the chosen one ([couponId]). */
fun PaymentAnalytics.logPaymentMethodsShown(
    couponId: String?,
    productType: Int,
    invoiceId: InvoiceId,
    purchaseId: PurchaseId,
    methods: List<RedirectHandler>,
    couponsCount: Int,
) {
    val extra = buildMap {
        // Handler class names are joined by commas in list order: two handlers of classes X and Y
        // give "X,Y", and an empty list gives an empty string.
        put("methods", methods.joinToString(",") { it.javaClass.simpleName })
        put("couponsCount", couponsCount.toString())
        // couponId is added only when a coupon is chosen; couponsCount is always sent, as decimal
        // text.
        couponId?.let { put("couponId", it) }
    }
    send("PaySheetPaymentMethods.shown", productType, invoiceId, purchaseId, extra)
}

/** A purchase button was tapped to pay with [method]. */
fun PaymentAnalytics.logPayClick(productType: Int, invoiceId: InvoiceId, purchaseId: PurchaseId, method: PaymentMethod, couponsCount: Int) {
    // Both extras go into one map: the method's class name and the coupon count as text.
    send(
        "PaySheetPay.click", productType, invoiceId, purchaseId,
        mapOf("method_type" to method.javaClass.simpleName, "couponsCount" to couponsCount.toString()),
    )
}

/*
 * Builds and sends the PaySheetPaymentProceed event: logPaymentMethod copies the common params
 * into a new ordered map, adds the event's fields and hands the map to the tracker's requestAd.
 */
package app.payment

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * Sends the pay sheet's payment events: the common parameters of [paramsSource] (SDK, app,
 * device, user) plus the event's own, through [tracker].
 */
class PaymentAnalytics(
    @JvmField val paramsSource: AnalyticsParamsSource,
    @JvmField val tracker: AdLoader
) {
    /**
     * "PaySheetPaymentProceed" for the method chosen to pay a purchase. [productType] is the
     * product type code (1 consumable, 2 non-consumable, 3 application, 4 subscription) and
     * [paymentType] the payment type code of the chosen method.
     */
    fun logPaymentMethod(
        productType: Int,
        invoiceId: InvoiceId?,
        purchaseId: PurchaseId,
        paymentMethod: Any,
        paymentType: Int
    ) {
        // The copy is new on each call, so the source's map is never written to.
        val params = LinkedHashMap(paramsSource.commonParams())
        // An unknown code such as 0 or 5 gives null, so product_type is left out rather than sent
        // empty.
        productTypeName(productType)?.let { params["product_type"] = it }
        // The invoice id is optional; its key is added only when an id with a value is present.
        invoiceId?.value?.let { params["invoiceId"] = it }
        params["purchaseId"] = purchaseId.value
        params["method_type"] = paymentMethod.javaClass.simpleName
        // The code is sent as decimal text, so 3 becomes "3".
        params["payment_type"] = paymentType.toString()
        tracker.requestAd("PaySheetPaymentProceed", params)
    }

    private fun productTypeName(code: Int): String? = when (code) {
        1 -> "CONSUMABLE_PRODUCT"
        2 -> "NON_CONSUMABLE_PRODUCT"
        3 -> "APPLICATION"
        4 -> "SUBSCRIPTION"
        else -> null
    }
}

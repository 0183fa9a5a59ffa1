/*
 * Writes the product type into the event parameters, and the raw invoice value when an invoice id
 * is given. A null invoice leaves any existing "invoiceId" entry untouched.
 */
package analytics

import ru.rustore.sdk.pay.model.InvoiceId

/** Puts the purchase's own parameters into an analytics event's parameters. */
object AnalyticsParams {
    /** The product type name as "rustore_payment" and the [invoiceId], when there is one. */
    fun putPurchaseParams(params: MutableMap<String, Any?>, productType: String, invoiceId: InvoiceId?) {
        params["rustore_payment"] = productType
        invoiceId?.let { params["invoiceId"] = it.value }
    }
}

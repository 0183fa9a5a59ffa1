/*
 * Extension that forwards to tracking.putPaymentInfo with the receiver as the map.
 */
package extensions

import ru.rustore.sdk.pay.model.InvoiceId
import tracking.putPaymentInfo

/** Puts the purchase kind ([paymentMethod], as "rustore_payment") and [invoiceId] into these event parameters. */
fun MutableMap<String, String>.putInvoiceParams(paymentMethod: String, invoiceId: InvoiceId) {
    // The map is filled in place.
    putPaymentInfo(this, paymentMethod, invoiceId)
}

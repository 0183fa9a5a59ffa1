/*
 * Fills a caller's event map in place; nothing is returned.
 */
package app.utils

import ru.rustore.sdk.pay.model.InvoiceId

/** Analytics event parameters of the pay sheet. */
object PaymentEventParams {

    /**
     * Puts the purchase kind ([paymentSystem], when known) as "rustore_payment" and the
     * invoice id into [params].
     */
    @JvmStatic
    fun putPaymentParams(params: MutableMap<String, Any?>, paymentSystem: String?, invoiceId: InvoiceId) {
        // A null paymentSystem leaves the key as it was, so an earlier value stays.
        if (paymentSystem != null) params["rustore_payment"] = paymentSystem
        params["invoiceId"] = invoiceId.value
    }
}

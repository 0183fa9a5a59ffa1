/*
 * Writes into the caller's map in place; with a null invoiceId, any invoiceId key already there is
 * left unchanged.
 */
package tracking

import ru.rustore.sdk.pay.model.InvoiceId

/**
 * Puts the payment's analytics keys into [params]: `rustore_payment` ([paymentMethod]) and, when
 * there is one, `invoiceId`. Keys already there with these names are replaced.
 */
fun putPaymentInfo(params: MutableMap<String, String>, paymentMethod: String, invoiceId: InvoiceId?) {
    params["rustore_payment"] = paymentMethod
    invoiceId?.let { params["invoiceId"] = it.value }
}

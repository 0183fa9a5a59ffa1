/*
 * Carries the optional purchase and invoice ids of a failed purchase; toString labels it Failed
 * rather than FailedPurchase.
 */
package app.payment

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

data class FailedPurchase(
    val purchaseId: PurchaseId?,
    val invoiceId: InvoiceId?
) {
    override fun toString(): String =
        "Failed(purchaseId=$purchaseId, invoiceId=$invoiceId)"
}

/*
 * Marks a created payment; implementers share no members, so callers tell payments apart by their
 * type.
 */
package app.payment

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType

/**
 * A created payment, by method: NewCardPayment, SavedCard, SberPayData, SbpPaymentInfo, or Direct
 * for the methods paid without a page (phone balance, ERIP).
 */
interface Payment {

    /**
     * A data class, so two Direct values are equal when all three ids and types match.
     */
    data class Direct(
        val purchaseId: PurchaseId,
        val invoiceId: InvoiceId,
        val purchaseType: PurchaseType,
    ) : Payment
}

package app.payment

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * Pairs a purchase with the invoice it was started for.
 */
data class PaymentStarted(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId
)

/*
 * Describes a payment by saved card through its purchase, invoice and type, with an optional
 * payment URL; being a data class, equality covers all four fields.
 */
package app.payment

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Url

data class SavedCard(
    val paymentUrl: Url?,
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val purchaseType: PurchaseType,
) : Payment

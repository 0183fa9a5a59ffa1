/*
 * The result of a product purchase as a data class; only orderId and developerPayload may be null.
 */
package ru.rustore.sdk.pay.model

data class ProductPurchaseResult(
    val orderId: OrderId?,
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val productId: ProductId,
    val purchaseType: PurchaseType,
    val developerPayload: DeveloperPayload?,
    val quantity: Int,
    val productType: ProductType,
)

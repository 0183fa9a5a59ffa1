/*
 * One subscription purchase as a data class, so it is compared and copied field by field; orderId
 * and developerPayload are the only fields that may be null.
 */
package ru.rustore.sdk.pay.model

import java.util.Date

data class BillingSubscription(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val orderId: OrderId?,
    val purchaseType: PurchaseType,
    val status: SubscriptionPurchaseStatus,
    val description: Description,
    val purchaseTime: Date,
    val price: Price,
    val amountLabel: AmountLabel,
    val currency: Currency,
    val developerPayload: DeveloperPayload?,
    val sandbox: Boolean,
    val productId: ProductId,
    val expirationDate: Date,
    val inGracePeriod: Boolean,
    val token: SubscriptionToken,
)

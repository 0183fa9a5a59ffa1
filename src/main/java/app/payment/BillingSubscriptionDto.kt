/*
 * Carries one subscription purchase as plain values: ids, type and status, price as an integer
 * amount plus a label, currency, dates, token and a sandbox flag; orderId and developerPayload may
 * be null.
 */
package app.payment

internal data class BillingSubscriptionDto(
    val purchaseId: String,
    val productId: String,
    val invoiceId: String,
    val orderId: String?,
    val purchaseType: String,
    val purchaseStatus: String,
    val description: String,
    val purchaseTime: String,
    val amount: Int,
    val amountLabel: String,
    val currency: String,
    val developerPayload: String?,
    val expirationDate: String,
    val period: String,
    val subscriptionToken: String,
    val sandbox: Boolean
)

/*
 * Holds one purchase's ids, status, type and optional payment URL.
 */
package app.payment

data class PaymentDto(
    val purchaseId: String,
    val invoiceId: String,
    val paymentUrl: String?,
    val purchaseStatus: String,
    val purchaseType: String
)

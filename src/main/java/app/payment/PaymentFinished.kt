package app.payment

/**
 * Parser marker carrying the final purchase result.
 */
data class PaymentFinished(
    val purchaseResult: PurchaseResult
) : ParserMarker

package app.payment

/**
 * Outcome of a purchase handed back to the caller: Success2, Cancelled or PurchaseFailure.
 */
interface PurchaseResult

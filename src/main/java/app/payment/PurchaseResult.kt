package app.payment

/**
 * Outcome of a purchase handed back to the caller: Success2, Cancelled or PurchaseFailure.
 * Serializable: it travels to the result screen as the `"purchaseResult"` argument.
 */
interface PurchaseResult : java.io.Serializable

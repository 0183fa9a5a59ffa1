package app.payment

/**
 * The purchase status is final and successful (ResponseMapper case 9).
 */
object PurchaseSucceeded

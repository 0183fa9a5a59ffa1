package app.payment

/**
 * The purchase status is anything but a success (ResponseMapper case 9).
 */
object PurchaseNotSucceeded

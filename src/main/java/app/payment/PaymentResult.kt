package app.payment

/**
 * What the result screen shows for a finished purchase: the view model ([PurchaseViewModel]) maps
 * the caller's [PurchaseResult] to one of its subclasses (product or application success,
 * failure, bank app error), and [ResultFragment] renders it.
 */
abstract class PaymentResult

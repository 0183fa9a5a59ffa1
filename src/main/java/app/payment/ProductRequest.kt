package app.payment

/**
 * The purchase request the pay sheet is running (the session's current request). Its
 * [paymentType] tells the status poller whether a PAID status already ends the purchase
 * ([PaidProductType], [PaidSubscriptionType]).
 */
class ProductRequest(@JvmField val paymentType: PaymentType?)

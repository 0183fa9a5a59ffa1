package app.payment

/*
 * The payment checks ([MobilePurchaseCheck], [SberPayPurchaseCheck]) name the created payments
 * they check under these names.
 */

/** The phone balance payment: a payment made without a card page ([Payment.Direct]). */
typealias MobilePhonePurchaseResult = Payment.Direct

/** The SberPay payment. */
typealias SberPayPurchaseResult = SberPayData

package app.payment

/*
 * The payment checks ([MobilePurchaseCheck], [SberPayPurchaseCheck]) name the created payments
 * they check under these names.
 */

/** The phone balance payment, made on the operator's page ([PaymentParams]). */
typealias MobilePhonePurchaseResult = PaymentParams

/** The SberPay payment. */
typealias SberPayPurchaseResult = SberPayData

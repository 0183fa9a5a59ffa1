package app.payment

/** [PaymentEventHandler] under the name the screen's click listener uses. */
typealias ExternalPaymentEventHandler = PaymentEventHandler

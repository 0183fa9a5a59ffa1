package app.payment

/** Sent on the purchase creation view model's command stream when a payment request starts. */
object PaymentInProgressState

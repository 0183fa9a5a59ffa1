package app.payment

/** A subscription bought in one step: its PAID status is final. */
object PaidSubscriptionType : PaymentType

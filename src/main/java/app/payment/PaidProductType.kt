package app.payment

/** A product bought in one step: its PAID status is final. */
object PaidProductType : PaymentType

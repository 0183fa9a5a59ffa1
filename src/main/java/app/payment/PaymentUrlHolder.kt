package app.payment

/**
 * The view state's URL slot; ViewState keeps it and nothing reads a member of it.
 */
class PaymentUrlHolder

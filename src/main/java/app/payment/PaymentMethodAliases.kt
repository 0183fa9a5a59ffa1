package app.payment

/** `PaymentMethodClickListener(i, holder, method)`: a payment method row's click. */
typealias PaymentMethodClickListener = DispatchingClickListener

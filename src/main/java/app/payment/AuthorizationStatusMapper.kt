package app.payment

/**
 * Tells the user's authorisation status from the session: its mapping is PaymentCallbackAdapter
 * variant 6, which takes this mapper as its receiver.
 */
class AuthorizationStatusMapper

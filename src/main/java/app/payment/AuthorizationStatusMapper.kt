package app.payment

/**
 * Owner of the session to user-authorization-status mapping (PaymentCallbackAdapter variant 6).
 */
class AuthorizationStatusMapper

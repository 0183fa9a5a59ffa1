package app.payment

/**
 * A session of a logged-in user.
 */
sealed interface AuthorizedSession : Session, PaymentTokenHolder

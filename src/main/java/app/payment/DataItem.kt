package app.payment

/**
 * The session of a user who is not logged in, from the anonymous token.
 */
sealed interface DataItem : Session, PaymentTokenHolder

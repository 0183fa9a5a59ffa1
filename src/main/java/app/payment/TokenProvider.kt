package app.payment

/**
 * The request factory's token slot. The factory only keeps it; the token itself comes from the
 * payment store.
 */
class TokenProvider

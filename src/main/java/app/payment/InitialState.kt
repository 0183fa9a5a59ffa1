package app.payment

/**
 * The first state of the session load: [SessionLoaded] carries the session found; the other
 * states carry none.
 */
abstract class InitialState

package app.payment

/**
 * The first state of the session load: [SuccessResult2] carries the session found; the other
 * states carry none.
 */
abstract class InitialState

package errors

/**
 * Thrown by a second start: the payment registry is created once per process.
 */
class AlreadyInitializedException : IllegalStateException("Already initialized")

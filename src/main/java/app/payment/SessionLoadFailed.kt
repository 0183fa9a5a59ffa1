package app.payment

/**
 * The session load's initial state when loading failed: it carries no session, so ResultMapper2
 * (mode 4, INITIAL_RESULT_OF) logs it and yields none. Builds on [InitialState].
 */
class SessionLoadFailed : InitialState()

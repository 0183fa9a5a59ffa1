package app.payment

/**
 * The registry's no-argument entry built by FactoryProvider case 2. It is only held by
 * StateHolder2; no caller uses a member of it.
 */
class StateStore

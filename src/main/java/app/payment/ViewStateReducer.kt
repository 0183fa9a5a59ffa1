package app.payment

/**
 * The registry's no-argument entry built by FactoryProvider case 11: the registry's
 * errorStateHolder, which the purchase state holder keeps. No caller uses a member of it.
 */
class ViewStateReducer

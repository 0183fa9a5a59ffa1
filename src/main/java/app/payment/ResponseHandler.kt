package app.payment

/**
 * The registry's no-argument entry built by FactoryProvider case 7: the registry's resultListener,
 * the listener PurchaseManager's callback source wraps. No caller uses a member of it.
 */
class ResponseHandler

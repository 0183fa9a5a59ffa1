package app.payment

/**
 * The registry's no-argument entry built by FactoryProvider case 8: the registry's urlConfig,
 * which the purchase state holder keeps. No caller uses a member of it.
 */
class RequestBuilder

package app.payment

/**
 * The registry's no-argument entry built by FactoryProvider case 20. It is only held by
 * ConfigHolderWrapper; no caller uses a member of it.
 */
class AuthRepository

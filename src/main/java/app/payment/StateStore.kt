package app.payment

/**
 * The registry's no-argument entry built by FactoryProvider case 2: the registry's configStore,
 * PurchaseManager's configuration store (StateStoreHolder holds one too). No caller uses a member of
 * it.
 */
class StateStore

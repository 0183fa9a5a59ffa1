package app.payment

/**
 * The registry's no-argument entry built by FactoryProvider case 4: the registry's purchaseMapper,
 * PurchaseManager's mapper of purchase types. No caller uses a member of it.
 */
class DataMapper

package app.payment

/**
 * The registry's no-argument entry built by FactoryProvider case 6: the registry's
 * providerRegistry, which the purchase screen's loader in DataSource takes. No caller uses a
 * member of it.
 */
class ModelConverter

package app.payment

/**
 * The registry's no-argument entry built by FactoryProvider case 13: the registry's
 * settingsSource, which SettingsReader (DataSource's error handler) wraps. No caller uses a member
 * of it.
 */
class ErrorHandler

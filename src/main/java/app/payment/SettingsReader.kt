package app.payment

/**
 * DataSource's error handler, over the registry's settingsSource value ([source]). Built by
 * ServiceFactory 6.
 */
class SettingsReader(@JvmField val source: Any)

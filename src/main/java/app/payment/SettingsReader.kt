package app.payment

/**
 * DataSource's error handler, over the registry's settingsSource value ([source]). Built by
 * ServiceFactory 6.
 */
class SettingsReader(@JvmField val source: Any) {
    /**
     * The purchase creation failed ([error], EventHandler's last case): nothing is kept; the
     * failure goes on down the chain to the view model, which ends the sheet with it.
     */
    fun handle(error: Throwable) = Unit
}

package app.payment

import android.content.Context

/**
 * The purchase screens' analytics: the event parameters, the sandbox flag, the loader that sends
 * the events, the logged-in user's details and the app context. Built inside ServiceFactory 20.
 */
class ConfigBuilder(
    @JvmField val params: AnalyticsParamsSource,
    @JvmField val sandboxFlag: SettingsFlagProvider,
    @JvmField val sender: AdLoader,
    @JvmField val userDetails: CurrentUserSource,
    @JvmField val context: Context,
)

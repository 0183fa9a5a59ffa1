/*
 * instance is volatile, so a holder set on one thread is seen on the others; lazy's default
 * synchronised mode builds a single ProviderSource even when first reads race.
 */
package singleton

import android.content.Context
import providers.ProviderSource

/**
 * The SDK's process-wide holder, created once per process (under the lock of
 * [locking.SingletonLock]); its provider source is built on first use.
 */
class SingletonHolder(context: Context) {
    @JvmField
    val providerSource: Lazy<ProviderSource> = lazy { ProviderSource(context) }

    companion object {
        @JvmStatic
        @Volatile
        var instance: SingletonHolder? = null
    }
}

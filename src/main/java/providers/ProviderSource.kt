/*
 * Holds the application context, falling back to the given context when that is null.
 */
package providers

import android.content.Context

/** The [ValueProvider] over the application context the SDK was started with. */
class ProviderSource(context: Context) : ValueProvider {
    override val context: Context = context.applicationContext ?: context
}

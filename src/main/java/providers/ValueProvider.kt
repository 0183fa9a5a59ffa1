/*
 * A single read-only property, so every implementation exposes exactly one shared Context.
 */
package providers

import android.content.Context

/** The process-wide source of the SDK's context-bound providers, as the container holds it. */
interface ValueProvider {
    val context: Context
}

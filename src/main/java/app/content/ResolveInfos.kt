/*
 * Builds a component from the first resolved entry only. A first entry with no serviceInfo also
 * gives null, and later entries are never tried.
 */
package app.content

import android.content.ComponentName
import android.content.pm.ResolveInfo

/**
 * The component of the first service that resolved, or null when none did.
 */
fun List<ResolveInfo>.firstComponentName(): ComponentName? {
    val serviceInfo = firstOrNull()?.serviceInfo ?: return null
    return ComponentName(serviceInfo.packageName, serviceInfo.name)
}

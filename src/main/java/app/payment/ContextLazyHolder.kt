/*
 * Holds the app context and reads the host app's version name lazily, at most once.
 */
package app.payment

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * The application context, and the host app's version name read once through it (null when the
 * package manager cannot tell it). ViewModelOwnerProducer case 27 reads the same version name.
 */
class ContextLazyHolder(@JvmField val context: Context, kind: Int) {

    @JvmField
    val versionName: Lazy<String?> = lazy {
        // Any failure, such as NameNotFoundException, becomes a null version name.
        runCatching {
            val packageManager = context.packageManager
            // API 33 and later take the flags object, while older levels use the int-flag
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(context.packageName, 0)
            }
        }.getOrNull()?.versionName
    }
}

/*
 * Reads the host app's version code once, on first access, with the package manager calls that
 * suit the API level. It yields null on any failure.
 */
package app.payment

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * The host app's version as the request headers send it: its version code, read once through the
 * package manager (null when the package manager cannot tell it).
 */
class AppVersionInfo(context: Context) {

    @JvmField
    val versionCode: Lazy<Long?> = lazy {
        // Any exception, such as the package not being found, yields null instead of propagating.
        runCatching {
            val packageManager = context.packageManager
            // API 33 and later take a flags object; older levels take an int.
            val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(context.packageName, 0)
            }
            // longVersionCode exists from API 28; below that, the int code is widened to Long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                info.versionCode.toLong()
            }
        }.getOrNull()
    }
}

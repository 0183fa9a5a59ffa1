/*
 * Asks the package manager for the package's info and maps NameNotFoundException to false; Java
 * callers reach the function as PackageChecks.isPackageInstalled.
 */
@file:JvmName("PackageChecks")

package utils

import android.content.Context
import android.content.pm.PackageManager

/** Whether an app with [packageName] is installed on the device. */
fun Context.isPackageInstalled(packageName: String): Boolean =
    try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

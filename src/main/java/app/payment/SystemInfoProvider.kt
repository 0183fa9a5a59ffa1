/*
 * Reads each fact afresh on every call from Build, the default locale and the context; none is
 * cached.
 */
package app.payment

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * The device and system facts the SDK reports with its events: manufacturer, model, Android
 * release and API level, the current locale and the host app's package name.
 */
class SystemInfoProvider(@JvmField val context: Context) {

    /**
     * A null Build field becomes an empty string, so these three never return null.
     */
    fun manufacturer(): String = Build.MANUFACTURER ?: ""

    fun model(): String = Build.MODEL ?: ""

    fun osVersion(): String = Build.VERSION.RELEASE ?: ""

    fun apiLevel(): Int = Build.VERSION.SDK_INT

    fun locale(): String = Locale.getDefault().toLanguageTag()

    fun packageName(): String = context.packageName
}

/*
 * Builds the drops storage on first access, so the cache directory is not read before the first
 * report.
 */
package app.payment.reporting

import android.content.Context
import app.tracer.DropsFileStorage
import java.io.File

/**
 * What a CrashReporter reports into: the drops file under the cache directory, in
 * "tracer-lite-ru.rustore.sdk.pay/drops.json", made on first use.
 */
class ReporterContext(@JvmField val context: Context) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reports share one storage.
     */
    val storage: DropsFileStorage by lazy {
        DropsFileStorage(context.cacheDir.resolve("tracer-lite-" + "ru.rustore.sdk.pay").resolve("drops.json"))
    }
}

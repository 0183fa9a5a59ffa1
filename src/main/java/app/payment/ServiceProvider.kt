/*
 * Supplies one Android-side dependency per kind when invoked: a settings object, the telephony or
 * connectivity service, a drops file store under the cache directory, or texts read from bundled
 * raw resources. Kind 6 returns the non-empty texts of thirty resources as a list, while the
 * fallback branch reads only the first two of those and hands them to
 * CompositeX509TrustManagerApi24. Nothing is cached in this class between invocations, and each
 * branch uses only the context given at construction.
 */
package app.payment

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.tracer.DropsFileStorage
import java.io.InputStreamReader
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.internal.network.ssl.CompositeX509TrustManagerApi24

class ServiceProvider(private val context: Context, private val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The StoreAppClient built with 3 is passed to ContextSettings as its loader.
                val loader = StoreAppClient(context, 3)
                return ContextSettings(context, loader)
            }

            // ContextCompat.getSystemService returns null when the service is unavailable, so
            // kinds 1 and 2 can yield null.
            1 -> return ContextCompat.getSystemService(
                context,
                TelephonyManager::class.java
            )

            2 -> return ContextCompat.getSystemService(
                context,
                ConnectivityManager::class.java
            )

            3 -> {
                // Resolves, for example, <cacheDir>/tracer-lite-ru.rustore.sdk.pay/drops.json;
                // resolve only builds the path and touches no file.
                val dir = context.cacheDir
                val target =
                    dir.resolve("tracer-lite-" + "ru.rustore.sdk.pay").resolve("drops.json")
                return DropsFileStorage(target)
            }

            6 -> {
                // Thirty raw resource ids, read in this order; the two at the head are also the
                // whole list of the fallback branch.
                val i = listOf(
                    R.raw.sdk_imaging_ministry_of_digital_root,
                    R.raw.sdk_imaging_ministry_of_digital_sub_2024,
                    R.raw.sdk_imaging_ca_globalsign_root,
                    R.raw.sdk_imaging_ca_globalsign_intermediate,
                    R.raw.sdk_imaging_harica_dv_tls_rsa,
                    R.raw.sdk_imaging_harica_tls_rsa_root,
                    R.raw.sdk_imaging_le_isrg_root_x1,
                    R.raw.sdk_imaging_le_isrg_root_x2,
                    R.raw.sdk_imaging_le_r10,
                    R.raw.sdk_imaging_le_r11,
                    R.raw.sdk_imaging_le_e5,
                    R.raw.sdk_imaging_le_e6,
                    R.raw.sdk_imaging_le_root_yr,
                    R.raw.sdk_imaging_le_yr1,
                    R.raw.sdk_imaging_le_yr2,
                    R.raw.sdk_imaging_le_yr3,
                    R.raw.sdk_imaging_le_root_ye,
                    R.raw.sdk_imaging_le_ye1,
                    R.raw.sdk_imaging_le_ye2,
                    R.raw.sdk_imaging_le_ye3,
                    R.raw.sdk_imaging_gts_root_r1,
                    R.raw.sdk_imaging_gts_root_r4,
                    R.raw.sdk_imaging_gts_wr1,
                    R.raw.sdk_imaging_gts_wr2,
                    R.raw.sdk_imaging_gts_wr3,
                    R.raw.sdk_imaging_gts_wr4,
                    R.raw.sdk_imaging_gts_we2,
                    R.raw.sdk_imaging_mail_ru_infrastructure_root,
                    R.raw.sdk_imaging_vk_ca,
                    R.raw.sdk_imaging_vk_mail_ca
                )
                val v = i.size
                val values = ArrayList<String>(v)
                val iterator = i.iterator()
                while (iterator.hasNext()) {
                    val resRaw = iterator.next()
                    // use closes each stream even if reading fails, and readText decodes the whole
                    // resource as UTF-8 into one string.
                    val text =
                        context
                            .resources
                            .openRawResource(resRaw)
                            .use { stream ->
                                InputStreamReader(stream, Charsets.UTF_8).readText()
                            }
                    values.add(text)
                }
                // Empty resource texts are dropped, so the returned list can be shorter than
                // thirty but keeps the read order.
                val destination = ArrayList<String>()
                val iterator2 = values.iterator()
                while (iterator2.hasNext()) {
                    val element = iterator2.next()
                    if (element.length > 0) {
                        destination.add(element)
                    }
                }
                return destination
            }

            else -> {
                // Reached for kinds 4, 5, 7 and above, and negatives, so all those kinds build the
                // same CompositeX509TrustManagerApi24.
                val i2 = listOf(
                    R.raw.sdk_imaging_ministry_of_digital_root,
                    R.raw.sdk_imaging_ministry_of_digital_sub_2024
                )
                val n = i2.size
                val values = ArrayList<String>(n)
                val iterator = i2.iterator()
                while (iterator.hasNext()) {
                    val resRaw = iterator.next()
                    val text =
                        context
                            .resources
                            .openRawResource(resRaw)
                            .use { stream ->
                                InputStreamReader(stream, Charsets.UTF_8).readText()
                            }
                    values.add(text)
                }
                val destination = ArrayList<String>()
                val iterator2 = values.iterator()
                while (iterator2.hasNext()) {
                    val element = iterator2.next()
                    // Same empty-text filter as kind 6, so an empty resource text never reaches
                    // the constructor.
                    if (element.length > 0) {
                        destination.add(element)
                    }
                }
                return CompositeX509TrustManagerApi24(destination)
            }
        }
    }
}

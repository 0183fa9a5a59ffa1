/*
 * Supplies a location value on demand, with kind fixed at construction: kind 0 returns the system
 * LocationManager, and any other kind returns a last known location or null.
 */
package app.payment

import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Lambda

class LocationSupplier(
    private val locator: LocationProvider,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> ContextCompat.getSystemService(locator.context, LocationManager::class.java)
            else -> {
                // Either fine or coarse permission is enough, and a check result of 0 means the
                // permission is granted; without either one, the result is null.
                val locationManager = (locator.context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0 ||
                        locator.context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0)
                    .takeIf { it }?.let { hasPermission ->
                        val gpsLocation = locator.getLastKnownLocation("gps")
                        val networkLocation = locator.getLastKnownLocation("network")
                        val passiveLocation = locator.getLastKnownLocation("passive")
                        // All three providers are queried before one is chosen; gps wins over
                        // network, and network wins over passive.
                        gpsLocation ?: networkLocation ?: passiveLocation
                    }
                locationManager
            }
        }
    }
}

/*
 * Looks up the country code of a coordinate with Android's Geocoder and passes it to a
 * CountryCallback. The callback gets null when no geocoder is present, no address is found or any
 * exception occurs. At most one address is requested, and only the first is used.
 */
package app.payment

import android.location.Address
import android.location.Geocoder
import android.os.Build
import emitters.CountryCallback
import java.util.Locale

class ReverseGeocodeCallback(
    val context: GeocoderContext,
    val latitude: Double,
    val longitude: Double
) : (CountryCallback) -> Unit {

    override fun invoke(callback: CountryCallback) {
        if (!Geocoder.isPresent()) {
            callback.onResult(null)
            return
        }

        runCatching {
            val locale = Locale.ENGLISH
            val geocoder = Geocoder(context.context, locale)
            // API 33 and above use the listener form, which reports later through onGeocode or
            // onError; older versions call the blocking form on the caller's thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(latitude, longitude, 1, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) {
                        val countryCode = addresses.firstOrNull()?.countryCode
                        callback.onResult(countryCode)
                    }
                    override fun onError(errorMessage: String?) {
                        callback.onResult(null)
                    }
                })
            } else {
                @Suppress("DEPRECATION")
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                val countryCode = addresses?.firstOrNull()?.countryCode
                callback.onResult(countryCode)
            }
        }.onFailure {
            // Exceptions from creating or calling the Geocoder, such as I/O failures, end in a
            // null result.
            callback.onResult(null)
        }
    }
}

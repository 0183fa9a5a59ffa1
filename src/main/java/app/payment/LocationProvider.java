/*
 * Returns the last known location for a named provider through a lazily created LocationManager.
 * The manager comes from a LocationSupplier on first use and is reused after that.
 * getLastKnownLocation returns null when there is no manager, when the provider is disabled, or
 * when the lookup throws.
 */
package app.payment;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LocationProvider {

    public final Context context;
    public final GeocoderContext config;
    public final Lazy locationManager;

    public LocationProvider(Context context, GeocoderContext config) {
        config.getClass();
        this.context = context;
        this.config = config;
        LocationSupplier supplier = new LocationSupplier(this, 0);
        // Kotlin's lazy computes the manager on the first getValue and caches that result for
        // later calls.
        this.locationManager = LazyKt.lazy(supplier);
    }

    public final Location getLastKnownLocation(String provider) {
        Lazy lazy = this.locationManager;
        LocationManager manager = (LocationManager) lazy.getValue();
        boolean enabled = false;
        Object result = null;
        if (manager != null && manager.isProviderEnabled(provider)) {
            enabled = true;
        }
        if (enabled) {
            Object lastKnown;
            try {
                LocationManager current = (LocationManager) lazy.getValue();
                lastKnown = current != null ? current.getLastKnownLocation(provider) : null;
            } catch (Throwable error) {
                lastKnown = null;
            }
            result = lastKnown;
        }
        return (Location) result;
    }
}

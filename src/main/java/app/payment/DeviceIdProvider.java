/*
 * Builds a device identifier from the Android secure ID and the hash of a marker object created
 * with each provider.
 */
package app.payment;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class DeviceIdProvider {
    public final Context context;
    public final DeviceInfo instanceMarker;

    public DeviceIdProvider(Context context) {
        this.context = context;
        String manufacturer = Build.MANUFACTURER;
        // The Build fields are only null-checked here; none of them is stored.
        manufacturer.getClass();
        String model = Build.MODEL;
        model.getClass();
        String hardware = Build.HARDWARE;
        hardware.getClass();
        String device = Build.DEVICE;
        device.getClass();
        this.instanceMarker = new DeviceInfo();
    }

    /**
     * Joins ANDROID_ID and the marker's hash with a dash, as in "abc123-4567". If reading the
     * setting throws, the ID part is empty and the result starts with "-".
     */
    public final String getDeviceId() {
        Object deviceId;
        Object result;
        String androidId;
        try {
            Context context2 = this.context;
            result = Settings.Secure.getString(context2.getContentResolver(), "android_id");
        } catch (Throwable th) {
            result = th;
        }

        if (!(result instanceof Throwable)) {
            androidId = (String) result;
        } else {
            androidId = "";
        }
        deviceId = androidId;

        return ((String) deviceId) + "-" + this.instanceMarker.hashCode();
    }
}

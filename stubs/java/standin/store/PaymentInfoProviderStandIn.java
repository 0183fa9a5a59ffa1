package standin.store;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import app.payment.BackendSetting;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the store app's payment info provider (service action
 * "ru.vk.store.provider.RuStorePaymentInfoProvider" in package "ru.vk.store"), an app that is not
 * rebuilt. It answers the one call the SDK makes (FIRST_CALL_TRANSACTION, interface token = the
 * action, then the package name and the sandbox flag) with a session JSON whose paymentBaseUrl is
 * BackendSetting.baseUrl, whose token is {@link #token} and whose sandboxEnabled is {@link #sandbox} (the store
 * app's own setting) or the flag asked for.
 */
public class PaymentInfoProviderStandIn extends Service {
    public static final String ACTION = "ru.vk.store.provider.RuStorePaymentInfoProvider";
    public static volatile String token = "standin-session-token";
    public static volatile boolean sandbox;

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != FIRST_CALL_TRANSACTION) return false;
                data.enforceInterface(ACTION);
                data.readString();
                boolean sandboxEnabled = data.readInt() != 0 || sandbox;
                try {
                    JSONObject session = new JSONObject().put("paymentBaseUrl", BackendSetting.baseUrl)
                            .put("token", token).put("sandboxEnabled", sandboxEnabled);
                    reply.writeNoException();
                    reply.writeString(session.toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        };
    }
}

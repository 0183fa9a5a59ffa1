/*
 * Checks that AnalyticsConnection, once given a binder, sends the package, the event name and its
 * params in one transaction and then runs its first callback. The fake provider decodes the parcel
 * in the same order the connection must write it.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectionTest {
    @Test
    public void postsTheEventToTheProviderThenUnbinds() {
        Map<String, String> received = new HashMap<>();
        Binder provider = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Reads and checks the interface token first. A different descriptor makes it
                // throw, and the test fails.
                data.enforceInterface("ru.vk.store.provider.analytics.RemoteAnalyticsProvider");
                // The read order is package string, event string, then map. A different write
                // order would swap the values asserted below.
                received.put("package", data.readString());
                received.put("event", data.readString());
                Map params = new HashMap();
                data.readMap(params, getClass().getClassLoader());
                received.putAll(params);
                // Marks the reply as successful for whoever reads it back.
                reply.writeNoException();
                return true;
            }
        };
        // Uses a one-element array so the lambda can set the flag.
        boolean[] unbound = {false};
        Map<String, String> params = new HashMap<>();
        params.put("purchaseId", "p1");
        // The first lambda records that unbinding happened. The second one only returns Unit and
        // is not checked.
        AnalyticsConnection connection = new AnalyticsConnection("com.example.game", "paySheetLoad", params,
                () -> { unbound[0] = true; return Unit.INSTANCE; }, () -> Unit.INSTANCE);

        // The ComponentName is null and no real bind happens. The in-process Binder runs the
        // transaction synchronously, so the asserts can follow directly.
        connection.onServiceConnected(null, provider);

        assertEquals("com.example.game", received.get("package"));
        assertEquals("paySheetLoad", received.get("event"));
        assertEquals("p1", received.get("purchaseId"));
        assertTrue(unbound[0]);
    }
}

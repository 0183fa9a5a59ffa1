/*
 * Tests DeferredValue. A new observable subscriber sees only the latest value, not the initial
 * one. An observe listener receives the initial value, even null, and then only changes, so a
 * repeated equal value is dropped.
 */
package app.deferred;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import io.reactivex.rxjava3.observers.TestObserver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeferredValueTest {
    @Test
    public void newObserverGetsOnlyTheCurrentValue() {
        DeferredValue holder = new DeferredValue("loading");
        holder.setValue("loaded");

        TestObserver<Object> observer = holder.toObservable().test();
        // Runs the pending main-looper tasks before asserting, so any emission posted there has
        // arrived.
        shadowOf(getMainLooper()).idle();

        observer.assertValuesOnly("loaded");
    }

    @Test
    public void listenerGetsANullValueAndTheChangesAfterIt() {
        DeferredValue holder = new DeferredValue(null);
        List<Object> values = new ArrayList<>();

        holder.observe(values::add);
        holder.setValue("repository");
        // The same value again causes no second call, as the expected list shows.
        holder.setValue("repository");

        assertEquals(Arrays.asList(null, "repository"), values);
    }
}

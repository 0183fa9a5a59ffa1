/*
 * Tests Dispatcher over a DeferredValue. Values reach subscribers on the main looper thread even
 * when they are updated from another thread. An error arrives after the values that came before
 * it.
 */
package app.events;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.deferred.DeferredValue;
import io.reactivex.rxjava3.observers.TestObserver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    @Test
    public void updateFromAnotherThreadReachesObserverOnTheMainLooper() throws Exception {
        DeferredValue holder = new DeferredValue("loading");
        Dispatcher stream = new Dispatcher(holder, 15);
        List<Object> values = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        // Records each value together with the thread that delivered it.
        stream.toObservable().subscribe(value -> {
            values.add(value);
            threads.add(Thread.currentThread());
        });

        // join makes sure the update has happened before the looper is idled. Otherwise the idle
        // could run before anything was queued.
        Thread worker = new Thread(() -> holder.update("loaded"));
        worker.start();
        worker.join();
        shadowOf(getMainLooper()).idle();

        // The current value "loading" is delivered on subscribe, ahead of the update.
        assertEquals(Arrays.asList("loading", "loaded"), values);
        Thread main = getMainLooper().getThread();
        // Both deliveries run on the main thread, including the one set from the worker.
        assertEquals(Arrays.asList(main, main), threads);
    }

    @Test
    public void errorReachesObserverAfterTheValueBeforeIt() {
        Dispatcher stream = new Dispatcher(new DeferredValue("loading"), 15);
        TestObserver<Object> observer = stream.toObservable().test();
        // The message is not checked. assertError matches this very instance.
        IllegalStateException error = new IllegalStateException("onComplete() called before value was received");

        stream.setValue("loaded");
        stream.setError(error);
        shadowOf(getMainLooper()).idle();

        // Both values come before the error that ends the stream.
        observer.assertValues("loading", "loaded");
        observer.assertError(error);
    }
}

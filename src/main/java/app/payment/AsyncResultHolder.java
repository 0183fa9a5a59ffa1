/*
 * Holds a one-shot result that threads share through a latch with a count of one. await blocks
 * until that count reaches zero. It then either rethrows a stored error or returns the stored
 * result.
 */
package app.payment;

import io.reactivex.rxjava3.core.Scheduler;
import app.reactive.schedulers.PurchaseSchedulers;
import java.util.concurrent.CountDownLatch;

public final class AsyncResultHolder {
    public final CountDownLatch latch;
    public volatile boolean done;
    public volatile Object result;
    public volatile Throwable error;
    public final Scheduler scheduler;
    public final Object lock;

    public AsyncResultHolder() {
        Scheduler defaultScheduler = PurchaseSchedulers.io();
        this.scheduler = defaultScheduler;
        this.lock = new Object();
        this.latch = new CountDownLatch(1);
    }

    /**
     * Waits until the value is published (the registry, at start) and returns it.
     */
    public Object await() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the thread's interrupt flag before failing, so callers further up the stack
            // can still see the interruption.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        // The error is checked before the result, so a stored error wins even when a result was
        // also set.
        if (error != null) {
            throw new IllegalStateException(error);
        }
        return result;
    }
}

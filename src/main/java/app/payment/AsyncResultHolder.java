package app.payment;

import lazy.Lazy2;
import scheduling.PurchaseScheduler;
import scheduling.PurchaseSchedulers;
import java.util.concurrent.CountDownLatch;

public final class AsyncResultHolder {
    /**
     * A count of one means a single countDown releases every waiter.
     */
    public final CountDownLatch latch;
    /**
     * These fields are volatile so writes on one thread are seen by others.
     */
    public volatile boolean done;
    public volatile Object result;
    public volatile Throwable error;
    public final PurchaseScheduler scheduler;
    public final Object lock;

    public AsyncResultHolder() {
        Lazy2 lazy = PurchaseSchedulers.defaultLazy;
        PurchaseScheduler defaultScheduler = PurchaseSchedulers.getDefault();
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
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (error != null) {
            throw new IllegalStateException(error);
        }
        return result;
    }
}

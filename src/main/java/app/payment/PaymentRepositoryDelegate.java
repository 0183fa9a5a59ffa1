/*
 * ListenerRegistry backed by a DeferredValue. observe forwards each listener to that value and
 * returns a Disposable that ends the subscription. One constructor wraps an existing value, and
 * the other creates a new one that starts at null.
 */
package app.payment;

import app.deferred.DeferredValue;
import app.deferred.Listener;
import app.deferred.ListenerRegistry;
import io.reactivex.rxjava3.disposables.Disposable;

public final class PaymentRepositoryDelegate implements ListenerRegistry {
    public final DeferredValue repository;

    /**
     * Every kind, 1 or any other, yields a new DeferredValue starting at null.
     */
    public PaymentRepositoryDelegate(int kind) {
        switch (kind) {
            case 1:
                this.repository = new DeferredValue(null);
                break;
            default:
                this.repository = new DeferredValue(null);
                break;
        }
    }

    public PaymentRepositoryDelegate(DeferredValue repository) {
        this.repository = repository;
    }

    @Override
    public Disposable observe(Listener listener) {
        // The listener is registered on the wrapped value; disposing the returned Disposable stops
        // its updates.
        return this.repository.observe(listener);
    }
}

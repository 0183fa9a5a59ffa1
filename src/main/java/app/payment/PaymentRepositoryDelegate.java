package app.payment;

import app.callback.Callback;
import app.common.ViewUtils;
import app.deferred.DeferredValue;
import app.deferred.Source;

public final class PaymentRepositoryDelegate implements Source {
    public final DeferredValue repository;

    /**
     * Both branches create a DeferredValue holding null, so kind does not change the result.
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
    public ViewUtils observe(Callback callback) {
        ViewUtils observed = this.repository.subscribe(callback);
        return observed;
    }
}

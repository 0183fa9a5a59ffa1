/*
 * Pairs a SessionSource (as request) with a PaymentStore (as config); both must be non-null at
 * construction.
 */
package app.payment;

public final class PaymentRequestParams {

    public final SessionSource request;

    public final PaymentStore config;

    public PaymentRequestParams(SessionSource sessionSource, PaymentStore paymentStore) {
        sessionSource.getClass();
        paymentStore.getClass();
        this.request = sessionSource;
        this.config = paymentStore;
    }
}

/*
 * Immutable holder that carries a PaymentRequestFactory to the code that builds payment requests.
 */
package app.payment;

public final class ConnectionHolder {
    public final PaymentRequestFactory factory;

    public ConnectionHolder(PaymentRequestFactory paymentRequestFactory) {
        this.factory = paymentRequestFactory;
    }
}

/*
 * Wraps a single PaymentRequestFactory in a public final field that is fixed at construction; the
 * holder adds no other behaviour.
 */
package app.payment;

public final class PaymentRequestFactoryHolder {
    /**
     * Assigned exactly once on every path through the constructor's switch, as a final field
     * requires.
     */
    public final PaymentRequestFactory client;

    /**
     * Every branch does the same thing: null-check, then store. So i has no effect, and a null
     * factory always throws NullPointerException.
     */
    public PaymentRequestFactoryHolder(PaymentRequestFactory paymentRequestFactory, int i) {
        switch (i) {
            case 1:
                paymentRequestFactory.getClass();
                this.client = paymentRequestFactory;
                return;
            case 2:
                paymentRequestFactory.getClass();
                this.client = paymentRequestFactory;
                return;
            case 3:
                paymentRequestFactory.getClass();
                this.client = paymentRequestFactory;
                return;
            case 4:
                paymentRequestFactory.getClass();
                this.client = paymentRequestFactory;
                return;
            case 5:
                paymentRequestFactory.getClass();
                this.client = paymentRequestFactory;
                return;
            // Any i outside 1 to 5, including 0 and negative values, lands here.
            default:
                paymentRequestFactory.getClass();
                this.client = paymentRequestFactory;
                return;
        }
    }
}

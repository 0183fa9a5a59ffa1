/*
 * Immutable pair of a PaymentRequestFactory, stored as first, and a ProviderHolder2, stored as
 * second.
 */
package app.payment;

public final class TwoStepHolder {
    public final PaymentRequestFactory first;
    public final ProviderHolder2 second;

    public TwoStepHolder(PaymentRequestFactory paymentRequestFactory, ProviderHolder2 providerHolder2, int i) {
        // Each branch, including default, assigns both fields from the arguments in the same way,
        // so any int gives an object with the same contents.
        switch(i) {
            case 1: {
                this.first = paymentRequestFactory;
                this.second = providerHolder2;
                return;
            }
            case 2: {
                this.first = paymentRequestFactory;
                this.second = providerHolder2;
                return;
            }
            default: {
                this.first = paymentRequestFactory;
                this.second = providerHolder2;
            }
        }
    }
}

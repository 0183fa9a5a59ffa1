package app.payment;

/**
 * Gives access to a PaymentStore2 through the holder field.
 */
public final class ReceiverHolder {
    public final PaymentStore2 holder;

    public ReceiverHolder(PaymentStore2 paymentStore2) {
        this.holder = paymentStore2;
    }
}

package app.payment;

/**
 * Gives access to a DateParser through the holder field.
 */
public final class ReceiverHolder {
    public final DateParser holder;

    public ReceiverHolder(DateParser paymentStore2) {
        this.holder = paymentStore2;
    }
}

package app.payment;

/**
 * Gives access to a DateParser through the holder field.
 */
public final class ReceiverHolder {
    public final DateParser holder;

    public ReceiverHolder(DateParser dateParser) {
        this.holder = dateParser;
    }
}

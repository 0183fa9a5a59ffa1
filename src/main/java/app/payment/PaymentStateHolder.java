package app.payment;

/**
 * Wraps the source the consent screen reads the current purchase from.
 */
public final class PaymentStateHolder {
    public final DataSource state;
    /** The same source ([state]), as the payment view model reads the current purchase. */
    public final DataSource source;

    public PaymentStateHolder(DataSource dataSource) {
        this.state = dataSource;
        this.source = dataSource;
    }
}

package app.payment;

/**
 * Wraps the source the consent screen reads the current purchase from.
 */
public final class PaymentStateHolder {
    public final DataSource state;

    public PaymentStateHolder(DataSource dataSource) {
        this.state = dataSource;
    }
}

package app.payment;

/**
 * A payment configuration as app.payment2.ConfigHolder keeps it. Nothing is read from it
 * through this type.
 */
public interface PaymentConfig {
}

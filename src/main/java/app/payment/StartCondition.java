package app.payment;

/**
 * The tariff phase a subscription starts with.
 */
public interface StartCondition extends Tariff {
}

package app.payment;

/**
 * A tariff phase offered at a price for an interval (the promo and the standard offer).
 */
public interface Offer extends Tariff {
}

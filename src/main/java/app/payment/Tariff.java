package app.payment;

/**
 * One phase of a subscription's tariff as the product's details give it: a promo offer, a start
 * phase, the standard offer, or a kind this SDK does not know. TariffMapper turns each into the
 * plan line the sheet shows.
 */
public interface Tariff {
}

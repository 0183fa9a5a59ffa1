package app.payment;

/**
 * Marker subtype of PaymentListener with no members.
 */
public interface SubscriptionInfo2 extends PaymentListener {
}

/*
 * Adds no members to PaymentListener. AccumulatedSubscription implements this marker.
 */
package app.payment;

public interface BonusesWithdrawalUnavailable extends PaymentListener {
}

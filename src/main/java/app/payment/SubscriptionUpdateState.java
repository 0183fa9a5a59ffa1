/*
 * Marker interface with no methods for subscription update states.
 */
package app.payment;

public interface SubscriptionUpdateState {
}

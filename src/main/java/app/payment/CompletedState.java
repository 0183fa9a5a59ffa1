/*
 * Stateless singleton analytics event for a completed state.
 */
package app.payment;

public final class CompletedState implements AnalyticsEvent {

    public static final CompletedState INSTANCE = new CompletedState();
}

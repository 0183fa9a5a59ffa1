/*
 * Wraps one SessionState; the constructor throws NullPointerException on null.
 */
package app.payment;

public final class ProviderHolder3 {
    public final SessionState provider;

    public ProviderHolder3(SessionState sessionState) {
        sessionState.getClass();
        this.provider = sessionState;
    }

}

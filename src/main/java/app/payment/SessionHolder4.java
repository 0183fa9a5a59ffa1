/*
 * Immutable pair that exposes a PaymentStore as session and an AuthorizationStatusMapper as token.
 */
package app.payment;

public final class SessionHolder4 {
    public final PaymentStore session;
    public final AuthorizationStatusMapper token;

    public SessionHolder4(PaymentStore session, AuthorizationStatusMapper token) {
        this.session = session;
        this.token = token;
    }
}

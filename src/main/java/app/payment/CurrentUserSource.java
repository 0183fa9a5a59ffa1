/*
 * Finds the logged-in user by reading the payment store's current holder and returning that
 * holder's user only when the holder is a WebSession.
 */
package app.payment;

public final class CurrentUserSource {

    public final PaymentStore repository;

    public CurrentUserSource(PaymentStore paymentStore) {
        this.repository = paymentStore;
    }

    /**
     * Returns the user only when the current holder is a WebSession; any other type or null gives
     * null.
     */
    public final User getCurrentDetails() {
        // The holder is read once into a local, so the type check and the getUser call below act
        // on the same object.
        PaymentTokenHolder paymentTokenHolder = (PaymentTokenHolder) this.repository.logger.reference.get();
        WebSession webSession = null;
        if (paymentTokenHolder instanceof WebSession) {
            webSession = (WebSession) paymentTokenHolder;
        }
        if (webSession != null) {
            return webSession.getUser();
        }
        return null;
    }
}

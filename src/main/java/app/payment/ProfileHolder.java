/*
 * Holds a PaymentStore under the name profile, rejecting null.
 */
package app.payment;

public final class ProfileHolder {

    public final PaymentStore profile;

    public ProfileHolder(PaymentStore paymentStore) {
        paymentStore.getClass();
        this.profile = paymentStore;
    }
}

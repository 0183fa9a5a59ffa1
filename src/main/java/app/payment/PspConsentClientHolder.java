/*
 * Carries one PspConsentClient in a final field set by the constructor.
 */
package app.payment;

/** Holds the PSP consent client for the consent store. */
public final class PspConsentClientHolder {
    public final PspConsentClient client;

    public PspConsentClientHolder(PspConsentClient client) {
        this.client = client;
    }
}

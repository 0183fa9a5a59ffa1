/*
 * Holds one SigningCertificateHashes. Constructing it with null throws NullPointerException.
 */
package app.payment;

public final class ConfigHolder6 {
    public final SigningCertificateHashes source;

    public ConfigHolder6(SigningCertificateHashes source) {
        source.getClass();
        this.source = source;
    }
}

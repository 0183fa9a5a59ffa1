/*
 * Value type that keeps an X509TrustManager together with its X509TrustManagerExtensions, with
 * equality, hashing and text output all based on those two parts.
 */
package app.net;

import android.net.http.X509TrustManagerExtensions;

import javax.net.ssl.X509TrustManager;

public final class TrustManagerPair {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions trustExtensions;

    public TrustManagerPair(X509TrustManager x509TrustManager, X509TrustManagerExtensions x509TrustManagerExtensions) {
        this.trustManager = x509TrustManager;
        this.trustExtensions = x509TrustManagerExtensions;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so instanceof gives the same result as an exact class check. A null
        // obj also returns false here.
        if (!(obj instanceof TrustManagerPair)) {
            return false;
        }
        TrustManagerPair trustManagerPair = (TrustManagerPair) obj;
        // Both fields must be non-null, or this and hashCode throw NullPointerException.
        return this.trustManager.equals(trustManagerPair.trustManager) && this.trustExtensions.equals(trustManagerPair.trustExtensions);
    }

    public final int hashCode() {
        // Computed as 31 times the trust manager hash plus the extensions hash, consistent with
        // equals.
        return this.trustExtensions.hashCode() + (this.trustManager.hashCode() * 31);
    }

    public final String toString() {
        // Prints under the label X509TrustPair, each part rendered by its own toString.
        return "X509TrustPair(trustManager=" + this.trustManager + ", trustExtensions=" + this.trustExtensions + ")";
    }
}

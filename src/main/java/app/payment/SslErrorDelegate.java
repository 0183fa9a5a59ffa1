/*
 * Decides whether a WebView SSL error is let through. An error whose only flag is 3 is checked
 * against bundled certificates: the server certificate is parsed, paired in turn with each pinned
 * certificate, and validated as a PKIX path against the store's trust anchors. The first path that
 * validates makes the load proceed. In every other case the crash reporter receives the primary
 * error and host, and the load is cancelled.
 */
package app.payment;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import kotlin.Lazy;

import crash.CrashReporter;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SslErrorDelegate {
    public final CertificateStore certificateSource;
    public final CrashReporterHolder errorReporter;

    public SslErrorDelegate(CertificateStore certificateStore, CrashReporterHolder sessionHolder2) {
        sessionHolder2.getClass();
        this.certificateSource = certificateStore;
        this.errorReporter = sessionHolder2;
    }

    public final void handleSslError(SslErrorHandler sslErrorHandler, SslError sslError) {
        // only an untrusted-certificate error is checked against the bundled certificates
        checks: {
            // Flag 3 must be set and flags 0, 1, 2, 4 and 5 must all be clear; for example, an
            // error with flags 3 and 1 goes straight to report and cancel.
            if (sslError != null && sslError.hasError(3) && !sslError.hasError(2) && !sslError.hasError(1) && !sslError.hasError(0) && !sslError.hasError(4) && !sslError.hasError(5)) {
                // The certificate's encoded bytes are read from its saved state; if they are
                // absent, nothing is checked and the error is cancelled.
                byte[] byteArray = SslCertificate.saveState(sslError.getCertificate()).getByteArray("x509-certificate");
                if (byteArray != null) {
                    CertificateStore store = this.certificateSource;
                    try {
                        // the parser may throw CertificateException without declaring it
                        if (false) {
                            throw (GeneralSecurityException) null;
                        }
                        X509Certificate certificate = store.parseCertificate(new ByteArrayInputStream(byteArray));
                        // The pinned list, the factory and the trust anchors are Lazy values, so
                        // each is built on first use and reused for later errors.
                        List pinned = (List) ((Lazy) store.pinnedCertificates).getValue();
                        // An empty pinned list means nothing can validate, so the error goes to
                        // report and cancel.
                        if (pinned instanceof Collection && pinned.isEmpty()) {
                            break checks;
                        }
                        Iterator iterator = pinned.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break checks;
                            }
                            // Each attempt is a two-element path with the server certificate first
                            // and one pinned certificate second.
                            X509Certificate[] certificates = {certificate, (X509Certificate) iterator.next()};
                            try {
                                CertificateFactory factory = (CertificateFactory) ((Lazy) store.certificateFactory).getValue();
                                CertPath path = factory.generateCertPath(java.util.Arrays.asList(certificates));
                                PKIXParameters parameters = new PKIXParameters((Set) ((Lazy) store.trustAnchors).getValue());
                                // Revocation checking is turned off, so validation needs no CRL or
                                // OCSP lookup.
                                parameters.setRevocationEnabled(false);
                                CertPathValidator.getInstance("PKIX").validate(path, parameters);
                                // The first path that validates leaves the loop and reaches
                                // proceed below.
                                break;
                            } catch (GeneralSecurityException unused) {
                            }
                        }
                    } catch (GeneralSecurityException unused2) {
                        // A certificate that cannot be parsed lands here and is cancelled.
                        break checks;
                    }
                    sslErrorHandler.proceed();
                    return;
                }
            }
        }
        String url;
        String host;
        // The host is taken from the error's URL for the report; a null error, a null URL or an
        // unparseable URL gives a null host.
        if (sslError != null && (url = sslError.getUrl()) != null) {
            Object parsed;
            try {
                parsed = new URL(url).getHost();
            } catch (Throwable t) {
                parsed = null;
            }
            host = (String) parsed;
        } else {
            host = null;
        }
        // The message carries the primary error code and the host, for example primaryError=3,
        // host=null when no host could be read.
        IllegalStateException illegalStateException = new IllegalStateException(new StringBuilder("WebView ssl error cancelled: primaryError=")
                .append(sslError != null ? Integer.valueOf(sslError.getPrimaryError()) : null).append(", host=").append(host)
                .toString());
        CrashReporterHolder sessionHolder2 = this.errorReporter;
        CrashReporter.report(sessionHolder2.session, illegalStateException);
        // Reporting comes before cancelling, so every rejected error is recorded before the load
        // stops.
        sslErrorHandler.cancel();
    }
}

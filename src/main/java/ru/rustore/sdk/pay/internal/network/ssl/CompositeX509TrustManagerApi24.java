/*
 * Builds two X509 trust managers in a fixed order: the platform's default one first, then one over
 * an in-memory key store that holds every certificate parsed from the PEM texts and from
 * BackendSetting.authorityPem. Each check asks them in that order and returns on the first that
 * accepts the chain; when all refuse, the first refusal is rethrown. getAcceptedIssuers
 * concatenates their issuers, and any setup error becomes an IllegalStateException.
 */
package ru.rustore.sdk.pay.internal.network.ssl;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import app.payment.BackendSetting;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts a certificate chain that either the platform's authorities or the bundled ones (the PEM
 * texts given, and the authority of {@link BackendSetting#authorityPem} when a run sets one) accept.
 */
@SuppressLint({"CustomX509TrustManager"})
public final class CompositeX509TrustManagerApi24 implements X509TrustManager {
    // Holds exactly two entries once the constructor returns, platform first; this order decides
    // whose exception a refused chain reports.
    private final List<X509TrustManager> trustManagers = new ArrayList<>();

    public CompositeX509TrustManagerApi24(List<String> pems) {
        try {
            // init(null) makes the factory use the platform's default key store.
            trustManagers.add(trustManager(null));
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty store; entries cannot be set before a store is
            // loaded.
            keyStore.load(null, null);
            // A copy, so appending authorityPem leaves the caller's list unchanged.
            List<String> texts = new ArrayList<>(pems);
            String extra = BackendSetting.authorityPem;
            if (extra != null) {
                texts.add(extra);
            }
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // One counter over all texts keeps the aliases distinct: texts with two and one
            // certificates give ca0, ca1, ca2, whereas a count per text would overwrite ca0.
            int index = 0;
            for (String text : texts) {
                // A PEM text may hold several certificates.
                for (Certificate certificate : factory.generateCertificates(
                        new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)))) {
                    keyStore.setCertificateEntry("ca" + index++, certificate);
                }
            }
            trustManagers.add(trustManager(keyStore));
        } catch (GeneralSecurityException | java.io.IOException e) {
            // This also covers unparseable PEM text, since CertificateException is a
            // GeneralSecurityException.
            throw new IllegalStateException(e);
        }
    }

    // Returns the first X509TrustManager in the factory's list; a factory that has none fails the
    // setup.
    private static X509TrustManager trustManager(KeyStore keyStore) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No X509TrustManager");
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Keeps the first manager's refusal and drops any later ones.
        CertificateException first = null;
        for (X509TrustManager manager : trustManagers) {
            try {
                manager.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                if (first == null) {
                    first = e;
                }
            }
        }
        // first is always set by this point, because the list is never empty and every manager
        // refused.
        throw first;
    }

    /**
     * The platform's network code calls this form with the host; the chain is checked as by the
     * two-argument form and returned as given.
     */
    @Keep
    public final List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String host) throws CertificateException {
        // Arrays.asList returns a fixed-size list backed by the same chain array, unchanged.
        checkServerTrusted(chain, authType);
        return Arrays.asList(chain);
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CertificateException first = null;
        for (X509TrustManager manager : trustManagers) {
            try {
                manager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                if (first == null) {
                    first = e;
                }
            }
        }
        throw first;
    }

    @Override // javax.net.ssl.X509TrustManager
    public final X509Certificate[] getAcceptedIssuers() {
        // The platform's issuers come first, then the bundled ones.
        List<X509Certificate> issuers = new ArrayList<>();
        for (X509TrustManager manager : trustManagers) {
            issuers.addAll(Arrays.asList(manager.getAcceptedIssuers()));
        }
        return issuers.toArray(new X509Certificate[0]);
    }
}

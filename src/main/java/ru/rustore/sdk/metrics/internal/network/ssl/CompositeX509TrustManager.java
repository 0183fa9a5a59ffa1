/*
 * Implements the standard X509TrustManager for TLS certificate checks, adding a host-aware server
 * check that returns a certificate list.
 */
package ru.rustore.sdk.metrics.internal.network.ssl;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Lint warns about any custom X509TrustManager implementation; this annotation silences that check
 * for this class.
 */
@SuppressLint({"CustomX509TrustManager"})
public final class CompositeX509TrustManager implements X509TrustManager {
    @Override // javax.net.ssl.X509TrustManager
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        throw null;
    }

    // Android's X509TrustManagerExtensions looks up an overload with exactly this signature by
    // reflection, so @Keep preserves its name and parameters through code shrinking.
    @Keep
    public final List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String host) {
        throw null;
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        throw null;
    }

    @Override // javax.net.ssl.X509TrustManager
    public final X509Certificate[] getAcceptedIssuers() {
        new ArrayList();
        throw null;
    }
}

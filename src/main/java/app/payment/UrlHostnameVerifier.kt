/*
 * Judges each TLS connection by the host of the URL that was asked for, through the platform's
 * default HttpsURLConnection verifier.
 */
package app.payment

import java.net.URL
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * Checks the server's certificate against the host of the requested [url] with the platform's
 * verifier. [kind] tells the callers apart (0 payment, 1 metrics); both are checked the same way.
 */
class UrlHostnameVerifier(private val url: URL, kind: Int) : HostnameVerifier {
    /**
     * The hostname argument is ignored, so the certificate must match url.host.
     */
    override fun verify(hostname: String?, session: SSLSession?): Boolean =
        HttpsURLConnection.getDefaultHostnameVerifier().verify(url.host, session)
}

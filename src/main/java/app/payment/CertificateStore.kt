/*
 * Keeps PEM texts and parses them on first use through lazy values, each kept after its first
 * success. A text that fails to parse throws CertificateException out of the lazy, which stays
 * unset and tries again on the next access.
 */
package app.payment

import java.io.InputStream
import java.security.cert.CertificateFactory
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

/**
 * The certificate authorities a payment page in the WebView may be served under besides the
 * system's: the root texts become the trust anchors, the sub (intermediate) texts the
 * certificates a served leaf is checked against. Both stay texts until parsed.
 */
class CertificateStore(
    @JvmField val rootCertificates: List<String>,
    @JvmField val certificates: List<String>,
) {
    @JvmField
    val certificateFactory = lazy { CertificateFactory.getInstance("X.509") }

    /** The sub authorities, parsed: each is tried as the issuer of a served certificate. */
    @JvmField
    val pinnedCertificates = lazy { certificates.map { parseCertificate(it.byteInputStream()) } }

    /** The root authorities, parsed, as the PKIX trust anchors of that check. */
    @JvmField
    val trustAnchors = lazy { rootCertificates.map { TrustAnchor(parseCertificate(it.byteInputStream()), null) }.toSet() }

    /**
     * Reads only the first certificate in the stream, so a text holding several PEM blocks yields
     * just the first one.
     */
    fun parseCertificate(stream: InputStream): X509Certificate =
        certificateFactory.value.generateCertificate(stream) as X509Certificate
}

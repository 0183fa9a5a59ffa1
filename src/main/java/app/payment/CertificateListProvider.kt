/*
 * Turns the store's PEM strings into certificates: kind 0 gives a list of every certificate, and
 * any other kind gives root trust anchors.
 */
package app.payment

import java.security.cert.TrustAnchor

class CertificateListProvider(
    val certificateHolder: CertificateStore,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Each string is encoded as UTF-8 bytes and parsed from a stream, keeping the source
            // order.
            0 -> certificateHolder.certificates.map { certificate ->
                certificateHolder.parseCertificate(certificate.toByteArray(Charsets.UTF_8).inputStream())
            }
            else -> LinkedHashSet(
                certificateHolder.rootCertificates.map { certificate ->
                    val parsed = certificateHolder.parseCertificate(certificate.toByteArray(Charsets.UTF_8).inputStream())
                    // Null name constraints; the LinkedHashSet keeps insertion order and drops
                    // anchors that compare equal.
                    TrustAnchor(parsed, null)
                },
            )
        }
    }
}

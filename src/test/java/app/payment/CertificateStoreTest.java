/*
 * Reads the PEM authority bundled in the raw resources, wraps it in a CertificateStore and parses
 * the same text back, checking that the certificate's subject equals its issuer, as a self-issued
 * root's do.
 */
package app.payment;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.X509Certificate;
import java.util.Collections;
import org.junit.Test;

public class CertificateStoreTest {
    @Test
    public void bundledAuthorityTextParsesToItsCertificate() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root.
        String pem = new String(Files.readAllBytes(Paths.get("src/main/res/raw/sdk_pay_ca_globalsign_root.pem")), StandardCharsets.UTF_8);
        CertificateStore store = new CertificateStore(Collections.singletonList(pem), Collections.emptyList());
        X509Certificate certificate = store.parseCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
        assertEquals(certificate.getSubjectX500Principal(), certificate.getIssuerX500Principal());
    }
}

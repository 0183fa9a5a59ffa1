/*
 * Starts a local PaymentBackendStandIn over HTTPS, then fetches its public keys and a signed
 * product search answer from it. SignatureVerifier checks the SHA256withRSA signature over the
 * body with the listed key. start() builds an SSLContext that trusts only the backend's CA
 * certificate, and every call goes through that context; stop() shuts the server down after each
 * test. Changing one number in the signed body must make verification throw.
 */
package app.paynet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.payment.ApiResponse;
import app.payment.PublicKey2;
import app.payment.PublicKeyListParser;
import app.payment.PublicKeyParser;
import app.payment.SignatureResponse;
import app.payment.SignatureVerifier;
import extensions.ResponseReadingKt;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import standin.backend.PaymentBackendStandIn;

/** A stand-in answer passes the check against the published key; an altered body is refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignedResponseTest {
    /**
     * Started again for each test in start() and stopped in stop().
     */
    private PaymentBackendStandIn backend;
    /**
     * Its trust store holds only the backend's CA, so a server showing any other certificate fails
     * the handshake.
     */
    private SSLContext tls;

    @Before
    public void start() throws Exception {
        Path dir = Files.createTempDirectory("signed-response");
        // One CONSUMABLE product priced 10000; the test later changes that number in the signed
        // body.
        Path products = Files.writeString(dir.resolve("products.json"), "{\"products\":[{\"productId\":\"gems\","
                + "\"type\":\"CONSUMABLE\",\"amountLabel\":\"100 RUB\",\"price\":10000,\"currency\":\"RUB\","
                + "\"imageUrl\":\"https://img.example/gems.png\",\"title\":\"Gems\"}]}");
        // An empty purchases object is enough, since only keys and products are requested.
        Path purchases = Files.writeString(dir.resolve("purchases.json"), "{}");
        backend = new PaymentBackendStandIn(products, purchases).start();
        // An empty key store of the default type, given just the backend's CA parsed from its PEM
        // text.
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null);
        trusted.setCertificateEntry("standin", CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(backend.caCertificatePem().getBytes(StandardCharsets.US_ASCII))));
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(trusted);
        tls = SSLContext.getInstance("TLS");
        // A null key manager means no client certificate is offered, and a null SecureRandom takes
        // the default.
        tls.init(null, factory.getTrustManagers(), null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void alteredBodyIsRefused() throws Exception {
        // The keys are fetched first so the key id of the signed answer can be matched against
        // them.
        List<PublicKey2> keys = PublicKeyListParser.parse(call("GET", "api/v1/keys/public", null));
        ApiResponse answer = call("POST", "product-catalog-gateway/public/v1/apps/app-1/products/searches/active-products",
                "{\"productIds\":[\"gems\"]}");

        // The envelope read as the SDK reads it (PaymentStepLambda case 2).
        JSONObject json = new JSONObject(answer.body);
        String keyId = json.getString("signatureKeyId");
        // Any \/ in the printed body is turned back into /, so the text matches what was signed.
        // The image URL, for one, would otherwise differ and fail the check.
        String body = json.get("body").toString().replace("\\/", "/");
        SignatureResponse signed = new SignatureResponse(keyId, json.getString("signature"), body);
        PublicKey2 key = keys.get(0);
        // Only the first listed key is used, so the backend has to list the signing key first.
        assertEquals(keyId, key.keyId);

        SignatureVerifier verifier = new SignatureVerifier();
        // On a matching signature verify returns the body it checked.
        assertEquals(body, verifier.verify(prepared(key, body), signed));

        // Replacing the price 10000 with 1 keeps the old signature over different bytes, so
        // verification has to fail.
        String altered = body.replace("10000", "1");
        try {
            verifier.verify(prepared(key, altered), new SignatureResponse(keyId, signed.value, altered));
            fail("an altered body passed the check");
        } catch (IllegalStateException expected) {
            // The message names the key id that refused the body.
            assertEquals("Invalid signature. Key id:" + keyId, expected.getMessage());
        }
    }

    private ApiResponse call(String method, String path, String body) throws Exception {
        // Paths are appended to baseUrl without a leading slash, so baseUrl has to end with one.
        HttpsURLConnection connection = (HttpsURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setSSLSocketFactory(tls.getSocketFactory());
        connection.setRequestMethod(method);
        connection.setRequestProperty("content-type", "application/json");
        // Only calls with a body open the output stream; the GET for the keys sends none.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // disconnect runs even when reading throws, so no connection stays open between calls.
        try {
            return ResponseReadingKt.readResponse(connection);
        } finally {
            connection.disconnect();
        }
    }

    /** The verifier as the SDK prepares it (PaySheetLambda case 0): the key from its PEM text, fed the body. */
    private static Signature prepared(PublicKey2 key, String body) throws Exception {
        // A new Signature for each body keeps the check of the real body apart from the check of
        // the altered one.
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(PublicKeyParser.parsePublicKey(key));
        signature.update(body.getBytes(StandardCharsets.UTF_8));
        return signature;
    }
}

package app.paynet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.payment.ApiResponse;
import app.payment.PublicKey2;
import app.payment.PublicKeyListParser;
import app.payment.PublicKeyParser;
import app.payment.SignatureResponse;
import app.payment.SignatureVerifier;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B3: a signed body passes the check against the published key, an altered one is refused. */
@RunWith(RobolectricTestRunner.class)
public class SignedResponseTest {
    @Test
    public void alteredBodyIsRefused() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        String pem = "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(keys.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----";
        String published = "{\"body\":[{\"id\":\"k1\",\"publicKey\":" + org.json.JSONObject.quote(pem) + "}]}";
        List<PublicKey2> publicKeys = PublicKeyListParser.parse(new ApiResponse(200, published));
        assertEquals("k1", publicKeys.get(0).keyId);

        String body = "{\"purchaseId\":\"p1\",\"purchaseStatus\":\"PAID\"}";
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(body.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());

        SignatureVerifier verifier = new SignatureVerifier();
        assertEquals(body, verifier.verify(prepared(publicKeys.get(0), body), new SignatureResponse("k1", signature, body)));

        String altered = body.replace("PAID", "CONFIRMED");
        try {
            verifier.verify(prepared(publicKeys.get(0), altered), new SignatureResponse("k1", signature, altered));
            fail("an altered body passed the check");
        } catch (IllegalStateException expected) {
            assertEquals("Invalid signature. Key id:k1", expected.getMessage());
        }
    }

    /** The verifier as the SDK prepares it: the key parsed from its PEM text, fed the body text. */
    private static Signature prepared(PublicKey2 key, String body) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(PublicKeyParser.parsePublicKey(key));
        signature.update(body.getBytes(StandardCharsets.UTF_8));
        return signature;
    }
}

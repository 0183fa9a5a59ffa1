/*
 * Generates a fresh 2048-bit RSA key, wraps its encoded form in PEM lines and checks that
 * PublicKeyParser.parsePublicKey, given it through a PublicKey2, rebuilds an equal key.
 */
package app.payment;

import static org.junit.Assert.assertEquals;

import android.util.Base64;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicKeyParserTest {
    @Test
    public void pemWithLineFeedsGivesTheRsaKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        PublicKey key = generator.generateKeyPair().getPublic();
        // Base64.DEFAULT wraps lines and ends with a newline, so the body carries line feeds the
        // parser has to skip and the END line follows it directly.
        String pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(key.getEncoded(), Base64.DEFAULT)
                + "-----END PUBLIC KEY-----\n";

        assertEquals(key, PublicKeyParser.parsePublicKey(new PublicKey2("key-1", pem)));
    }
}

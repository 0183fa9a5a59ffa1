/*
 * Creates the SDK's keystore key while the in-memory AndroidKeyStore provider is installed. It
 * then checks that the key is stored under its alias and that AES/GCM encryption with the stored
 * key decrypts with the created one.
 */
package app.paynet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.payment.KeystoreKeyFactory;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local user id's key, made and found under "AndroidKeyStore" as the SDK does. */
@RunWith(RobolectricTestRunner.class)
public class SecretKeyTest {
    @Test
    public void keyIsKeptUnderItsAliasAndEncryptsWithGcm() throws Exception {
        // Has to come before createKeystoreKey, because the key calls need a provider named
        // AndroidKeyStore.
        TestAndroidKeyStore.install();
        SecretKey created = KeystoreKeyFactory.createKeystoreKey();

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // A KeyStore must be loaded before it is queried; load(null) needs no stream, and the test
        // provider's load does nothing.
        keyStore.load(null);
        assertTrue(keyStore.containsAlias("SecretKeyMarker"));
        SecretKey stored = ((KeyStore.SecretKeyEntry) keyStore.getEntry("SecretKeyMarker", null)).getSecretKey();
        assertEquals(created, stored);

        Cipher encrypt = Cipher.getInstance("AES/GCM/NoPadding");
        encrypt.init(Cipher.ENCRYPT_MODE, stored);
        // Initialising without parameters lets the cipher choose its own IV, which the decrypting
        // side reads back through getIV.
        byte[] sealed = encrypt.doFinal("local-user-1".getBytes(StandardCharsets.UTF_8));
        Cipher decrypt = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the GCM tag length in bits; a key or IV that did not match would make doFinal
        // throw AEADBadTagException.
        decrypt.init(Cipher.DECRYPT_MODE, created, new GCMParameterSpec(128, encrypt.getIV()));
        assertArrayEquals("local-user-1".getBytes(StandardCharsets.UTF_8), decrypt.doFinal(sealed));
    }
}

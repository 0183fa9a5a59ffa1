/*
 * Generates a new AES key inside the Android Keystore, set up for GCM with no padding. The
 * returned SecretKey is a handle, and its key material stays in the keystore.
 */
package app.payment;

import android.security.keystore.KeyGenParameterSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class KeystoreKeyFactory {

    public static final Object lock = new Object();

    public static SecretKey createKeystoreKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // Throws NoSuchProviderException where AndroidKeyStore is not registered, and
        // NoSuchAlgorithmException where it offers no AES generator.
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // Purpose 3 is encrypt plus decrypt; the key sits in AndroidKeyStore under this fixed
        // alias, so each call regenerates that alias.
        KeyGenParameterSpec build = new KeyGenParameterSpec.Builder("SecretKeyMarker", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build();
        keyGenerator.init(build);
        SecretKey generateKey = keyGenerator.generateKey();
        return generateKey;
    }
}

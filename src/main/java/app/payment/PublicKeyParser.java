/*
 * Turns PEM-style public key text into an RSA PublicKey.
 */
package app.payment;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Pattern;

public final class PublicKeyParser {

    public static PublicKey parsePublicKey(PublicKey2 publicKeyInfo) throws NoSuchAlgorithmException, InvalidKeySpecException {
        publicKeyInfo.getClass();
        final Pattern compile = Pattern.compile("\\n");
        compile.getClass();
        CharSequence input = publicKeyInfo.value;
        // Removes line feeds, then the BEGIN and END marker lines, so only the Base64 body is left
        // to decode.
        final String replaceAll = compile.matcher(input).replaceAll("");
        final String cleanedKey = replaceAll.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
        final byte[] decode = Base64.decode(cleanedKey, 0);
        // Base64.decode flag 0 is the default mode. Malformed Base64 throws
        // IllegalArgumentException, and bytes that are not an X.509 RSA key throw
        // InvalidKeySpecException.
        final PublicKey generatePublic = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode));
        generatePublic.getClass();
        return generatePublic;
    }
}

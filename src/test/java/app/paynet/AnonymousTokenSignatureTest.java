/*
 * Gives the app's package a fixed signing certificate through Robolectric shadows and checks that
 * SigningCertificateHashes reports its SHA-256 digest as lowercase hex.
 */
package app.paynet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import app.payment.ProductParser;
import app.payment.SigningCertificateHashes;
import java.security.MessageDigest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

/** The anonymous-token request names the host app by the SHA-256 of its signing certificate. */
@RunWith(RobolectricTestRunner.class)
public class AnonymousTokenSignatureTest {
    @Test
    public void signatureIsTheSigningCertificateDigestInHex() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the digest of these bytes is compared, so what they hold matters only in that it is
        // fixed.
        byte[] certificate = {0x30, 0x03, 0x02, 0x01, 0x0a};
        // SigningInfo is made through Shadow.newInstanceOf, and its shadow sets a single signature
        // on it.
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(certificate)});
        // Changing the package manager's own PackageInfo for this package is what lets the code
        // under test see the new signingInfo.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signingInfo = signingInfo;

        StringBuilder expected = new StringBuilder();
        // %02x writes two lowercase digits per byte, so the 32-byte digest gives 64 characters,
        // and a byte 0x0a becomes "0a".
        for (byte b : MessageDigest.getInstance("SHA-256").digest(certificate)) {
            expected.append(String.format("%02x", b));
        }
        assertEquals(expected.toString(), new SigningCertificateHashes(ProductParser.INSTANCE, context).signature());
    }
}

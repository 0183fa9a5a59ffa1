/*
 * Decodes the response's signature and checks it against the prepared verifier, returning the
 * signed data only when they match.
 */
package app.payment

import android.util.Base64
import java.security.Signature

/**
 * The last step of the signed-response check: [Signature] is the SHA256withRSA verifier already
 * fed the body text with the key the response names, and the body passes only when the response's
 * Base64 signature matches it. A body that fails the check is refused.
 */
class SignatureVerifier {
    fun verify(prepared: Signature, response: SignatureResponse): String {
        // Malformed Base64 makes decode throw IllegalArgumentException before any check is made.
        val signature = Base64.decode(response.value, Base64.DEFAULT)
        if (!prepared.verify(signature)) {
            error("Invalid signature. Key id:${response.keyId}")
        }
        return response.responseData
    }
}

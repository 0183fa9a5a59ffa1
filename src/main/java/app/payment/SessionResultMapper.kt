/*
 * Ends the signed-response chain once the Signature has been fed the signed text.
 */
package app.payment

import java.security.Signature

/**
 * Last step of the signed-response check (PayActionLambda 5): [handler]'s verifier checks the
 * prepared [Signature] (fed the signed text with the key [signed] names) against the response's
 * signature. A response that passes goes on unchanged, so its parsers still read its `body`; one
 * that fails is refused with an error.
 */
class SessionResultMapper(
    private val signed: SignatureResponse,
    private val response: ApiResponse,
    private val handler: SignedDataParser,
) : (Any?) -> Any? {
    override fun invoke(prepared: Any?): Any? {
        // verify throws when the signature does not match, so the return below is reached only for
        // a verified response; the text verify returns is not used.
        handler.verifier.verify(prepared as Signature, signed)
        return response
    }
}

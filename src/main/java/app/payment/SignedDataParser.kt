package app.payment

/**
 * Reads signed responses; [verifier] checks their signature.
 */
class SignedDataParser(@JvmField val verifier: SignatureVerifier)

package app.payment

import app.installation.Helper

/**
 * Reads signed responses; [verifier] checks their signature against the key that [repository]
 * (the published-keys repository, Helper kind 15) keeps or loads by the response's key id.
 */
class SignedDataParser(@JvmField val verifier: SignatureVerifier, @JvmField val repository: Helper)

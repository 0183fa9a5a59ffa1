/*
 * One call gives the signature text; implementations decide its form.
 */
package app.payment

/**
 * Gives the host app's signature sent with the anonymous-token request.
 */
interface SignatureProvider {
    fun signature(): String
}

/*
 * Sealed session type for requests. token(), paymentToken() and isSandbox() are defaults that read
 * the stored properties, so an implementation only has to supply the four values.
 */
package app.payment

/**
 * The session that requests are made with: the base address of the payment backend, the token sent
 * as the payment-token header, and the sandbox and white-label flags. A web login ([WebSession]),
 * a session from the store app ([AuthorizedSession]) or an anonymous one ([DataItem]).
 */
sealed interface PaymentTokenHolder {
    val paymentBaseUrl: String
    val payToken: String
    val sandboxEnabled: Boolean
    val whiteLabelEnabled: Boolean

    /**
     * token() and paymentToken() both return payToken unless an implementation overrides them.
     */
    fun token(): String = payToken

    fun paymentToken(): String = payToken

    fun isSandbox(): Boolean = sandboxEnabled
}

/**
 * The session states the sheet switches on; the same type as [PaymentTokenHolder].
 */
typealias AuthorizationState = PaymentTokenHolder

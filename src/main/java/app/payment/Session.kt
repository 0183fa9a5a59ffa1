/*
 * Models the SDK's payment session as a sealed interface, so the compiler checks that a when over
 * Session covers every subtype; Authorized fills both session interfaces it implements from the
 * fields the store app hands over.
 */
package app.payment

/**
 * A session kept by the SDK: one handed over by the store app, or an anonymous one.
 */
sealed interface Session {

    /**
     * A session handed over by the store app for a logged-in user; [params] are the further
     * values of its JSON.
     */
    data class Authorized(
        override val paymentBaseUrl: String,
        val token: String,
        override val sandboxEnabled: Boolean,
        val params: Map<String, String>,
        val whitelabel: Boolean,
        override val deviceId: String?
    ) : AuthorizedSession, DevicePaymentToken {
        override val payToken: String get() = token
        override val whiteLabelEnabled: Boolean get() = whitelabel
    }
}

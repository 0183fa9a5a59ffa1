/*
 * Authorized web session holding the base URL, pay token, sandbox and white-label flags, user and
 * auth URL.
 */
package app.payment

import ru.rustore.sdk.pay.model.Url

data class WebSession(
    override val paymentBaseUrl: String,
    override val payToken: String,
    override val sandboxEnabled: Boolean,
    override val whiteLabelEnabled: Boolean,
    val user: User,
    val authUrl: Url
) : AuthorizedSession {

    /**
     * Renders as Web(...), listing all six properties.
     */
    override fun toString(): String =
        "Web(paymentBaseUrl=$paymentBaseUrl, payToken=$payToken, sandboxEnabled=$sandboxEnabled, " +
            "whiteLabelEnabled=$whiteLabelEnabled, user=$user, authUrl=$authUrl)"
}

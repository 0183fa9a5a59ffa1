package app.payment

/**
 * An anonymous session: the answer's `url` is the base address and its `jwe` the token.
 */
data class SessionInfo(
    override val paymentBaseUrl: String,
    override val payToken: String,
    override val sandboxEnabled: Boolean,
    override val whiteLabelEnabled: Boolean
) : DataItem

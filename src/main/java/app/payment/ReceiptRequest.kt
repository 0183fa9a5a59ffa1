package app.payment

/**
 * State of the "receipt sent" screen: the e-mail address the receipt went to ([text]) and whether
 * the store branding is hidden ([whiteLabelEnabled]).
 */
data class ReceiptRequest(
    @JvmField val text: String,
    @JvmField val whiteLabelEnabled: Boolean,
)

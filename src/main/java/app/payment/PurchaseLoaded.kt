package app.payment

/**
 * The ERIP payment screen's state once the purchase is known: the [purchase], the signed-in
 * [user] (null when anonymous) and whether the store branding is hidden ([whiteLabelEnabled]).
 */
data class PurchaseLoaded(
    @JvmField val purchase: Purchase,
    @JvmField val user: User?,
    @JvmField val whiteLabelEnabled: Boolean,
) : InvoiceState

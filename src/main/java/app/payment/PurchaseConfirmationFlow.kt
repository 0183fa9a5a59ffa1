package app.payment

/**
 * Confirms two-step purchases: the purchases requests ([purchases]) and the confirmation request
 * ([confirmation]). Built by ServiceFactory 16.
 */
class PurchaseConfirmationFlow(
    @JvmField val purchases: RequestBundle,
    @JvmField val confirmation: RequestBundle,
)

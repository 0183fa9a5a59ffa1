package app.payment

/**
 * The receipt screen's way back to the pay sheet: the host that shows the sheet's screens.
 * Built by ServiceFactory 22; ReceiptViewModel holds it.
 */
class PurchaseRequestHolder(@JvmField val host: FragmentHost)

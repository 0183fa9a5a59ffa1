package app.payment

/**
 * State of the ERIP payment screen's view model: [EmptyState] until the purchase is loaded, then
 * [PurchaseLoaded].
 */
interface InvoiceState

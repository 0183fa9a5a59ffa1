package app.payment

/**
 * The status poller's client slot. The poller keeps it; each poll goes through the connection in
 * the polling settings.
 */
class PurchaseNetworkClient

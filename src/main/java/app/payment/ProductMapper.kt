package app.payment

/**
 * Gives the product catalog (kind 0) and the sandbox flag provider (kind 1) access to the
 * payment store they read from.
 */
class ProductMapper(@JvmField val store: PaymentStore, @JvmField val kind: Int)

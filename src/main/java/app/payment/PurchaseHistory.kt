package app.payment

/**
 * The purchase components' history slot; nothing reads a member of it.
 */
class PurchaseHistory

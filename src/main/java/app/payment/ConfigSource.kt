package app.payment

/**
 * The configuration source that StoreRepository and PurchaseSource are built with; no caller uses
 * a member of it.
 */
class ConfigSource

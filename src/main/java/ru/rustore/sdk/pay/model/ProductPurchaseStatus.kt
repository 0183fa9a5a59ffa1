/*
 * The five PurchaseStatus values that a product purchase can have.
 */
package ru.rustore.sdk.pay.model

enum class ProductPurchaseStatus : PurchaseStatus {
    PAID,
    CONFIRMED,
    REJECTED,
    PROCESSING,
    INVOICE_CREATED,
}

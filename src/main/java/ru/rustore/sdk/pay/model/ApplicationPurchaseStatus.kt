/*
 * The two PurchaseStatus values of an application purchase: confirmed, rejected.
 */
package ru.rustore.sdk.pay.model

enum class ApplicationPurchaseStatus : PurchaseStatus {
    CONFIRMED,
    REJECTED,
}

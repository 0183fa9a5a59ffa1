/*
 * The two PurchaseStatus values of a subscription: active or rejected.
 */
package ru.rustore.sdk.pay.model

enum class SubscriptionPurchaseStatus : PurchaseStatus {
    ACTIVE,
    REJECTED,
}

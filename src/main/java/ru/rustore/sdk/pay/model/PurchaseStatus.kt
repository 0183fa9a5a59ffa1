package ru.rustore.sdk.pay.model

/**
 * Status of a purchase of any product type: ProductPurchaseStatus, ApplicationPurchaseStatus or
 * SubscriptionPurchaseStatus.
 */
interface PurchaseStatus

package ru.rustore.sdk.pay.internal.purchase.domain

/**
 * The purchase status did not become final before the polling deadline.
 */
class PurchaseStatusTimeoutException : RuntimeException()

/*
 * The purchase flow a caller prefers: one step or two steps.
 */
package ru.rustore.sdk.pay.model

enum class PreferredPurchaseType {
    ONE_STEP,
    TWO_STEP,
}

/*
 * How a purchase runs: one step, two steps, or undefined.
 */
package ru.rustore.sdk.pay.model

enum class PurchaseType {
    ONE_STEP,
    TWO_STEP,
    UNDEFINED,
}

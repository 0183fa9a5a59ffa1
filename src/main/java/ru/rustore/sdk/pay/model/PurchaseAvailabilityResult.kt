/*
 * Purchasing is either available, or unavailable with the Throwable that explains why.
 */
package ru.rustore.sdk.pay.model

sealed class PurchaseAvailabilityResult {

    object Available : PurchaseAvailabilityResult()

    data class Unavailable(val cause: Throwable) : PurchaseAvailabilityResult()
}

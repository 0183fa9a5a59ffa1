/*
 * Holds a period and duration as text, with optional currency and price.
 */
package app.payment

data class SubscriptionPeriodDto(
    val period: String,
    val duration: String,
    val currency: String?,
    val price: Int?
)

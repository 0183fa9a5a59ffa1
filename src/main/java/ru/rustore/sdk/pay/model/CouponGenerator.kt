/*
 * A coupon generator's settings as a data class; only additionalDescription and price may be null,
 * and intervalType is either Fixed or Relative.
 */
package ru.rustore.sdk.pay.model

data class CouponGenerator(
    val id: String,
    val activePeriod: DateInterval,
    val name: String,
    val productScope: CouponProductScope,
    val enabled: Boolean,
    val description: Description,
    val fullDescription: Description,
    val additionalDescription: Description?,
    val intervalType: IntervalCouponType,
    val nominal: CouponNominal,
    val quantity: Quantity,
    val price: Price?,
)

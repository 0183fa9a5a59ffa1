/*
 * A coupon's interval: either Fixed, or Relative carrying a Long duration.
 */
package ru.rustore.sdk.pay.model

sealed class IntervalCouponType {

    object Fixed : IntervalCouponType()

    data class Relative(val duration: Long) : IntervalCouponType()
}

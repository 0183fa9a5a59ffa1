/*
 * Wraps a coupon's nominal, a Long, in a serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class CouponNominal(val value: Long) : Serializable

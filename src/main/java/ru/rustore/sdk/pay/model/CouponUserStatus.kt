/*
 * The enum type a coupon's status for a user is given as.
 */
package ru.rustore.sdk.pay.model

enum class CouponUserStatus

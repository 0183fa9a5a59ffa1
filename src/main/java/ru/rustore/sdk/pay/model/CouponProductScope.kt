/*
 * Which products a coupon covers: consumable, non-consumable, or all of them.
 */
package ru.rustore.sdk.pay.model

enum class CouponProductScope {
    CONSUMABLE_PRODUCTS,
    NON_CONSUMABLE_PRODUCTS,
    ALL_PRODUCTS,
}

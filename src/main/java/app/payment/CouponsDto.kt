/*
 * Carries untyped lists of available and selected coupons with a state string.
 */
package app.payment

data class CouponsDto(
    val available: List<Any?>,
    val selected: List<Any?>,
    val state: String,
)

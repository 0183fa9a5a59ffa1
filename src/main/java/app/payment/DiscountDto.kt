/*
 * Holds checkout discount data: optional coupons and bonuses, plus required info.
 */
package app.payment

data class DiscountDto(

    val coupons: CouponsDto?,

    val bonuses: BonusesDto?,

    val info: DiscountInfoDto
)

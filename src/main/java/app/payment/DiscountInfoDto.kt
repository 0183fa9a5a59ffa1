/*
 * Carries a purchase's base price, total discount, amount to pay and raw discount items. toString
 * spells out, field by field, the same text a data class would generate.
 */
package app.payment

data class DiscountInfoDto(
    val basePrice: Long,
    val totalDiscount: Long,
    val amountToPay: Long,
    val discounts: List<Any?>
) {
    /**
     * The log label reads DiscountInfoDto, the class name, so searches of logged output should
     * use that label.
     */
    override fun toString(): String =
        "DiscountInfoDto(basePrice=$basePrice, totalDiscount=$totalDiscount, amountToPay=$amountToPay, discounts=$discounts)"
}

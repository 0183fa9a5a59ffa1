package app.payment

data class DiscountInfo2(
    val basePrice: Long,
    val totalDiscount: Long,
    val amountToPay: Long,
    val discounts: List<Any?>
) {
    /**
     * The log label reads DiscountInfoDto, not the class name, so searches of logged output should
     * use that label.
     */
    override fun toString(): String =
        "DiscountInfoDto(basePrice=$basePrice, totalDiscount=$totalDiscount, amountToPay=$amountToPay, discounts=$discounts)"
}

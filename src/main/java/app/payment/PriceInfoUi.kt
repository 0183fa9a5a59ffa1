/*
 * Holds the price breakdown texts for display, with nullable discount lines and a flag for showing
 * details.
 */
package app.payment

public data class PriceInfoUi(
    val originalPrice: String,
    val couponDiscount: String?,
    val bonusesDiscount: String?,
    val promotionDiscount: String?,
    val additionalDiscount: String?,
    val totalPrice: String,
    val detailsVisible: Boolean
)

/*
 * Holds one promotion as plain fields, where the currency, end date and product codes may be null
 * and the other fields may not.
 */
package app.payment

internal data class PromotionDto(
    @JvmField val code: String,
    @JvmField val name: String,
    @JvmField val type: String,
    @JvmField val value: Int,
    @JvmField val currency: String?,
    @JvmField val status: String,
    @JvmField val startDate: String,
    @JvmField val endDate: String?,
    @JvmField val productCodes: ArrayList<String>?,
)

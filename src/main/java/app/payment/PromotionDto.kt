package app.payment

/**
 * currency, endDate and productCodes may be null. All other fields are always present.
 */
internal data class PromotionDto(
    val code: String,
    val name: String,
    val type: String,
    val value: Int,
    val currency: String?,
    val status: String,
    val startDate: String,
    val endDate: String?,
    val productCodes: ArrayList<String>?,
)

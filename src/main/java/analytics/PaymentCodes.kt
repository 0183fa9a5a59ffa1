/*
 * Maps purchase kind codes 1 to 4 to their analytics names. Any other code, such as 0 or 5, throws
 * IllegalArgumentException instead of giving a default.
 */
package analytics

/**
 * The `rustore_payment` value of an analytics event for a purchase kind code
 * ([app.payment.ProductTypeCodes]): 1 consumable, 2 non-consumable, 3 application, 4 subscription.
 */
object PaymentCodes {
    @JvmStatic
    fun toAnalyticsValue(code: Int): String = when (code) {
        1 -> "CONSUMABLE_PRODUCT"
        2 -> "NON_CONSUMABLE_PRODUCT"
        3 -> "APPLICATION"
        4 -> "SUBSCRIPTION"
        else -> throw IllegalArgumentException("Unknown purchase kind code: $code")
    }
}

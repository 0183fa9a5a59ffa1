/*
 * Gives null for any code outside 1 to 4 rather than throwing, so callers must handle a missing
 * name.
 */
package app.analytics

/** The analytics name of a purchase kind code (1 to 4). */
object PaymentSystemCodes {

    @JvmStatic
    fun toAnalyticsValue(code: Int): String? = when (code) {
        1 -> "CONSUMABLE_PRODUCT"
        2 -> "NON_CONSUMABLE_PRODUCT"
        3 -> "APPLICATION"
        4 -> "SUBSCRIPTION"
        else -> null
    }
}

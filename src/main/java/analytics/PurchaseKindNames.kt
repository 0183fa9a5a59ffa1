package analytics

/** The purchase kind names of analytics events ([PaymentCodes]), as the purchase creation screen reads them. */
object PurchaseKindNames {
    /** The name of purchase kind [code]. */
    @JvmStatic
    fun of(code: Int): String = PaymentCodes.toAnalyticsValue(code)
}

package analytics

/** The purchase kind names of analytics events ([PaymentCodes]), as the purchase creation screen reads them. */
object MediaTypes {
    /** The name of purchase kind [code]. */
    @JvmStatic
    fun of(code: Int): String = PaymentCodes.toAnalyticsValue(code)
}

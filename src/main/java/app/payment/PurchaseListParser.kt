/*
 * Turns the purchase list answer into PurchaseDto values. parse reads the top-level body array,
 * and parsePurchase maps each element field by field. A small helper turns absent or null fields
 * into Kotlin null.
 */
package app.payment

import org.json.JSONObject

/** Reads the purchase list answer (`body` is an array of purchases) into [PurchaseDto]s. */
object PurchaseListParser {
    /**
     * Exposed as a static method to Java callers. It throws JSONException when the text is not an
     * object or has no body array.
     */
    @JvmStatic
    fun parse(response: ApiResponse): List<PurchaseDto> {
        val array = JSONObject(response.body).getJSONArray("body")
        // Keeps the array's order, and an empty array yields an empty list.
        return List(array.length()) { index -> parsePurchase(array.getJSONObject(index)) }
    }

    // Required fields throw JSONException when missing; the optional ones are null when absent or null.
    private fun parsePurchase(p: JSONObject): PurchaseDto {
        val subscription = p.optJSONObject("subscription")
        // The arguments are positional, so their order must follow PurchaseDto's constructor. A
        // missing quantity becomes 1 and a missing sandbox flag becomes false.
        return PurchaseDto(
            p.getString("purchaseId"), p.getString("productId"), p.getString("invoiceId"), p.optional("orderId"),
            p.getString("purchaseType"), p.getString("productType"), p.getString("description"),
            p.getString("amountLabel"), p.getInt("amount"), p.getString("currency"), p.optInt("quantity", 1),
            p.getString("purchaseStatus"), p.getString("purchaseTime"), p.optional("developerPayload"),
            p.optional("acknowledgementState"),
            MetaInfoDto(p.optJSONObject("meta")?.optBoolean("sandbox", false) ?: false),
            subscription?.let { SubscriptionPurchaseInfo(it.getString("expirationDate"), it.getString("period")) },
            p.optJSONObject("discount")?.let { DiscountParser().parse(it) },
        )
    }

    /**
     * isNull is true both for a missing key and for JSON null, so either case gives null before
     * getString is reached.
     */
    private fun JSONObject.optional(name: String): String? = if (isNull(name)) null else getString(name)
}

package app.payment

import org.json.JSONObject

/**
 * One purchase of the purchase list, with the fields the host filters and shows. The full
 * [PurchaseDto] is not in the build yet, so the list is read into this smaller form.
 */
data class PurchaseListItem(
    val purchaseId: String,
    val productId: String,
    val productType: String,
    val purchaseStatus: String,
    val acknowledgementState: String?,
    val amount: Int,
    val currency: String,
    val quantity: Int,
    val sandbox: Boolean,
)

/** Reads the purchase list answer (`body` is an array of purchases) into [PurchaseListItem]s. */
object PurchaseListParser {
    @JvmStatic
    fun parse(response: ApiResponse): List<PurchaseListItem> {
        val array = JSONObject(response.body).getJSONArray("body")
        return List(array.length()) { index ->
            val p = array.getJSONObject(index)
            PurchaseListItem(
                p.getString("purchaseId"), p.getString("productId"), p.getString("productType"),
                p.getString("purchaseStatus"), p.optString("acknowledgementState").ifEmpty { null },
                p.optInt("amount"), p.optString("currency"), p.optInt("quantity", 1),
                p.optJSONObject("meta")?.optBoolean("sandbox", false) ?: false,
            )
        }
    }
}

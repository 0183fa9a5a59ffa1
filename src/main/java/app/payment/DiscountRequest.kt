/*
 * Builds, on each call, the body request for a purchase's discount, sending the selected coupons
 * and a bonuses entry chosen by usageStatus.
 */
package app.payment

import org.json.JSONObject
import ru.rustore.sdk.pay.model.PurchaseId

internal class DiscountRequest(
    private val toassume: PurchaseId,
    private val noteFromDisk: List<*>,
    private val usageStatus: Int
) : () -> Any? {
    override fun invoke(): Any? {
        val path = "v2/monetization/api/purchase/${toassume.value}/discount"
        val body = JSONObject(buildMap<String, Any?> {
            put("selectedCoupons", noteFromDisk)
            // usageStatus 0 sends bonuses as null, 1 sends a WITHDRAWAL state and 2 an ACCRUAL
            // state; any other value throws NullPointerException.
            put(
                "bonuses",
                when (usageStatus) {
                    0 -> null
                    1 -> JSONObject(mapOf("state" to "WITHDRAWAL"))
                    2 -> JSONObject(mapOf("state" to "ACCRUAL"))
                    else -> throw NullPointerException()
                }
            )
        }).toString()
        return BodyRequest(path, body)
    }
}

/*
 * Builds a DiscountDto from a JSON object. coupons and bonuses are each read as a whole block, and
 * only when present. info, and every key inside a block that is present, are required, so a
 * missing one throws JSONException and the whole parse fails. Selected coupon ids are read before
 * the available list, so each available coupon can be marked applied by matching its id.
 */
package app.payment

import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.util.Date

/**
 * Reads the discount object of the payment extras and discount responses. The code shows no key
 * names for it: the keys are the DTOs' field names. coupons and bonuses may be absent, info is
 * required; a selected coupon is {"id": str}, an available one {"id", "nominal", "description",
 * "startDate", "endDate" (ISO instants), "segment", "useConditionType" (codes from 1)}.
 */
class DiscountParser {

    fun parse(json: JSONObject): DiscountDto {
        val coupons = json.optJSONObject("coupons")?.let {
            val selected = it.getJSONArray("selected").map { coupon -> SelectedCoupon2(coupon.getString("id")) }
            CouponsDto(
                it.getJSONArray("available").map { coupon -> parseCoupon(coupon, selected) },
                selected,
                it.getString("state"),
            )
        }
        val bonuses = json.optJSONObject("bonuses")?.let {
            BonusesDto(
                it.getInt("availableBonuses"),
                it.getString("state"),
                if (it.isNull("lockReason")) null else it.getString("lockReason"),
                it.getInt("accrualAmount"),
                it.getInt("withdrawAmount"),
                it.getInt("availableForWithdrawal"),
            )
        }
        val info = json.getJSONObject("info")
        return DiscountDto(
            coupons,
            bonuses,
            DiscountInfoDto(
                info.getLong("basePrice"),
                info.getLong("totalDiscount"),
                info.getLong("amountToPay"),
                info.getJSONArray("discounts").map { DiscountItem(it.getString("type"), it.getLong("discountValue")) },
            ),
        )
    }

    /** A coupon of the user ([UserCoupon]); one of [selected] is applied ([SdkPayFeature]). */
    private fun parseCoupon(json: JSONObject, selected: List<SelectedCoupon2>): UserCoupon {
        // A coupon whose id is among the selected ids is marked applied. The lookup scans the
        // selected list once for each coupon.
        val id = json.getString("id")
        return UserCoupon(
            id,
            json.getLong("nominal"),
            Date.from(Instant.parse(json.getString("startDate"))),
            Date.from(Instant.parse(json.getString("endDate"))),
            if (selected.any { it.id == id }) SdkPayFeature.INSTANCE else CouponNotApplied,
            json.getString("description"),
            json.getInt("segment"),
            json.getInt("useConditionType"),
        )
    }

    /**
     * Turns a JSONArray into a list by index. An empty array gives an empty list, and
     * getJSONObject throws when an element is not an object.
     */
    private fun <T> JSONArray.map(transform: (JSONObject) -> T): List<T> =
        (0 until length()).map { transform(getJSONObject(it)) }
}

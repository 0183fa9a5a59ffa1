package app.payment

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the discount object of the payment extras and discount responses. The code shows no key
 * names for it: the keys are the DTOs' field names. coupons and bonuses may be absent, info is
 * required; a selected coupon is {"id": str}.
 */
class DiscountParser {

    fun parse(json: JSONObject): DiscountDto {
        val coupons = json.optJSONObject("coupons")?.let {
            CouponsDto(
                it.getJSONArray("available").map { coupon -> parseCoupon(coupon) },
                it.getJSONArray("selected").map { coupon -> SelectedCoupon(coupon.getString("id")) },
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
            DiscountInfo2(
                info.getLong("basePrice"),
                info.getLong("totalDiscount"),
                info.getLong("amountToPay"),
                info.getJSONArray("discounts").map { DiscountItem(it.getString("type"), it.getLong("discountValue")) },
            ),
        )
    }

    private fun parseCoupon(json: JSONObject): CouponGeneratorDto {
        val period = json.getJSONObject("activePeriod")
        return CouponGeneratorDto(
            json.getString("id"),
            DateInterval(period.getString("start"), period.getString("end")),
            json.getString("name"),
            json.getString("productScope"),
            json.getBoolean("enabled"),
            json.getString("description"),
            json.getString("fullDescription"),
            if (json.isNull("additionalDescription")) null else json.getString("additionalDescription"),
            if (json.isNull("couponDuration")) null else json.getLong("couponDuration"),
            json.getString("intervalType"),
            json.getLong("nominal"),
            json.getLong("quantity"),
            if (json.isNull("price")) null else json.getLong("price"),
        )
    }

    private fun <T> JSONArray.map(transform: (JSONObject) -> T): List<T> =
        (0 until length()).map { transform(getJSONObject(it)) }
}

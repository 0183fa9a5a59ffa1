/*
 * Turns one product's JSONObject into a ProductDto. It builds the optional subscription periods
 * and promotion first, then reads the top-level fields, so a required field missing anywhere ends
 * the parse with JSONException and no partial DTO is returned.
 */
package app.payment

import org.json.JSONObject

/**
 * Reads one product of the active-products response, with the rules of ResponseMapper case 0:
 * price, promoImageUrl, description, subscriptionInfo and promotion (and a period's currency and
 * price, a promotion's endDate) may be absent; any other missing field throws JSONException.
 */
class JsonParser {

    companion object {
        @JvmStatic
        fun parseProduct(json: JSONObject): ProductDto {
            // optJSONObject gives null when subscriptionInfo is absent or is not an object, so
            // both cases leave subscriptionInfo null. Once it is present, its periods array is
            // required, and an empty array yields an empty list.
            val subscriptionInfo = json.optJSONObject("subscriptionInfo")?.let { info ->
                val array = info.getJSONArray("periods")
                val periods = ArrayList<SubscriptionPeriodDto>()
                for (i in 0 until array.length()) {
                    val period = array.getJSONObject(i)
                    periods.add(
                        SubscriptionPeriodDto(
                            period.getString("period"),
                            period.getString("duration"),
                            period.optStringOrNull("currency"),
                            if (period.has("price")) period.getInt("price") else null,
                        )
                    )
                }
                SubscriptionInfoDto(periods)
            }
            // Unlike a period's price, a promotion's basePrice and discountValue are required;
            // only endDate may be missing.
            val promotion = json.optJSONObject("promotion")?.let { promo ->
                PromotionInfoDto(
                    promo.getString("code"),
                    promo.getString("name"),
                    promo.getString("type"),
                    promo.getString("discountValueLabel"),
                    promo.getString("startDate"),
                    promo.getInt("basePrice"),
                    promo.getInt("discountValue"),
                    promo.optStringOrNull("endDate"),
                )
            }
            // getInt coerces numbers and numeric strings and truncates toward zero, so a price of
            // 199.9 is read as 199.
            return ProductDto(
                json.getString("productId"),
                json.getString("type"),
                json.getString("amountLabel"),
                if (json.has("price")) json.getInt("price") else null,
                json.getString("currency"),
                json.getString("imageUrl"),
                json.optStringOrNull("promoImageUrl"),
                json.getString("title"),
                json.optStringOrNull("description"),
                subscriptionInfo,
                promotion,
            )
        }

        // Absent and explicit JSON null both give null.
        private fun JSONObject.optStringOrNull(name: String): String? = if (isNull(name)) null else getString(name)
    }
}

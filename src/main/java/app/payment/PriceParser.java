/*
 * Parses a price JSON object into PriceWithDiscounts: a base price plus a list of discounts, each
 * with a type, a discountValue and an optional code.
 */
package app.payment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class PriceParser {
    /**
     * A missing basePrice, discounts, type or discountValue, or a value of the wrong type, throws
     * JSONException. For example,
     * {"basePrice":100,"discounts":[{"type":"A","discountValue":10,"code":null}]} gives base price
     * 100 and one discount of type A, value 10 and no code. An empty discounts array gives an
     * empty list.
     */
    public static PriceWithDiscounts parsePrice(final JSONObject json) throws JSONException {
        final int basePrice = json.getInt("basePrice");
        JSONArray discountObjects = json.getJSONArray("discounts");
        discountObjects.getClass();
        final List<PriceDiscount> discountList = new ArrayList<>();

        for (int i = 0; i < discountObjects.length(); ++i) {
            JSONObject discount = discountObjects.getJSONObject(i);
            final String type = discount.getString("type");
            type.getClass();
            final int value = discount.getInt("discountValue");
            // isNull is true both for a JSON null and for an absent key, so code may be left out.
            final String code = discount.isNull("code") ? null : discount.getString("code");

            // Append discount
            PriceDiscount obj = new PriceDiscount(type, code, value);
            // Discounts keep the order they have in the JSON array.
            discountList.add(obj);
        }

        return new PriceWithDiscounts(basePrice, discountList);
    }
}

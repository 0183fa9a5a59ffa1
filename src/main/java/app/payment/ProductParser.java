/*
 * Builds a PromotionDto from a promotion's JSON object. It also exposes four ProductParser
 * singletons that are separate objects, distinct by identity, and carry no state.
 */
package app.payment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductParser implements ParserMarker, PaymentType {

    public static final ProductParser INSTANCE = new ProductParser();

    public static final ProductParser SECOND_INSTANCE = new ProductParser();

    public static final ProductParser THIRD_INSTANCE = new ProductParser();

    public static final ProductParser FOURTH_INSTANCE = new ProductParser();

    // Builds a promotion from its JSON form; "productCodes" is optional.
    public static PromotionDto parsePromotion(JSONObject jsonObject) throws JSONException {
        // getString and getInt throw JSONException when a required key such as code, name, type,
        // value, status or startDate is absent.
        String type = jsonObject.getString("code");
        String subscriptionType = jsonObject.getString("name");
        String promotionType = jsonObject.getString("type");
        int imageId = jsonObject.getInt("value");
        // org.json's isNull is true both for an explicit null and for a missing key, so either
        // case gives null here instead of an exception.
        String bankIds = jsonObject.isNull("currency") ? null : jsonObject.getString("currency");
        String callback = jsonObject.getString("status");
        String number = jsonObject.getString("startDate");
        String status = jsonObject.isNull("endDate") ? null : jsonObject.getString("endDate");
        // optJSONArray returns null when the key is missing or its value is not an array, so
        // amount stays null; an empty array gives an empty list.
        JSONArray planId = jsonObject.optJSONArray("productCodes");
        ArrayList amount = null;
        if (planId != null) {
            ArrayList result = new ArrayList();
            int bonus = planId.length();
            for (int i = 0; i < bonus; i++) {
                // Each element is read as a string, and an element that cannot be read that way
                // throws JSONException.
                String name = planId.getString(i);
                result.add(name);
            }
            amount = result;
        }
        return new PromotionDto(type, subscriptionType, promotionType, imageId, bankIds, callback, number, status, amount);
    }
}

/*
 * Checks that JsonParser.parseProduct turns a product object, with nested subscription periods and
 * a promotion, into a ProductDto, and that a product object with no title fails the parse with
 * JSONException.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
    @Test
    public void subscriptionWithPeriodsAndPromotion() throws Exception {
        JSONObject json = new JSONObject("{\"productId\":\"sub_month\",\"type\":\"SUBSCRIPTION\",\"amountLabel\":\"199 ₽\","
                + "\"price\":19900,\"currency\":\"RUB\",\"imageUrl\":\"https://img/1.png\",\"promoImageUrl\":null,\"title\":\"Month\","
                + "\"subscriptionInfo\":{\"periods\":[{\"period\":\"TRIAL\",\"duration\":\"P7D\"},"
                + "{\"period\":\"MAIN\",\"duration\":\"P1M\",\"currency\":\"RUB\",\"price\":19900}]},"
                + "\"promotion\":{\"code\":\"SPRING\",\"name\":\"Spring\",\"type\":\"PERCENT_DISCOUNT\",\"basePrice\":29900,"
                + "\"discountValue\":30,\"discountValueLabel\":\"-30%\",\"startDate\":\"2024-03-01T00:00:00Z\"}}");

        ProductDto product = JsonParser.parseProduct(json);

        assertEquals("sub_month", product.getProductId());
        // The price comes back boxed, so the assertion compares an Integer.
        assertEquals(Integer.valueOf(19900), product.getPrice());
        // An explicit JSON null (promoImageUrl) and an absent key (description) both come back as
        // null.
        assertNull(product.getPromoImageUrl());
        assertNull(product.getDescription());
        // Period fields the JSON leaves out, such as the TRIAL period's currency and price, stay
        // null instead of failing the parse.
        assertEquals(Arrays.asList(
                new SubscriptionPeriodDto("TRIAL", "P7D", null, null),
                new SubscriptionPeriodDto("MAIN", "P1M", "RUB", 19900)), product.getSubscriptionInfo().periods);
        // The constructor order differs from the JSON's: the label and start date come before the
        // base price and value, and the trailing null is a field this JSON does not carry.
        assertEquals(new PromotionInfoDto("SPRING", "Spring", "PERCENT_DISCOUNT", "-30%", "2024-03-01T00:00:00Z", 29900, 30, null),
                product.getPromotion());
    }

    @Test(expected = JSONException.class)
    public void missingTitleFailsTheProduct() throws Exception {
        // The object carries no title, and the test expects the parse to throw rather than return
        // a partial product.
        JsonParser.parseProduct(new JSONObject("{\"productId\":\"coins\",\"type\":\"CONSUMABLE\",\"amountLabel\":\"10 ₽\","
                + "\"currency\":\"RUB\",\"imageUrl\":\"https://img/2.png\"}"));
    }
}

/*
 * Checks that PromotionMapper turns a promotion JSON object, first read by
 * ProductParser.parsePromotion, into the SDK Promotion model, and that it gives null rather than a
 * Promotion when the status is not one it knows.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Date;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.rustore.sdk.pay.model.Currency;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.Promotion;
import ru.rustore.sdk.pay.model.PromotionCode;
import ru.rustore.sdk.pay.model.PromotionDiscountType;
import ru.rustore.sdk.pay.model.PromotionStatus;

@RunWith(RobolectricTestRunner.class)
public class PromotionMapperTest {
    /**
     * The DateParser handed in is what turns the startDate offset text into the Date compared in
     * the first test.
     */
    private final PromotionMapper mapper = new PromotionMapper(new DateParser());

    @Test
    public void promoCostWithDatesAndProducts() throws Exception {
        // The JSON goes through ProductParser before the mapper, so both steps are covered: the
        // PROMO_COST type becomes a PromoCost holding value and currency, and the product codes
        // keep their order.
        Promotion promotion = mapper.toPromotion(ProductParser.parsePromotion(new JSONObject(
                "{\"code\":\"P1\",\"name\":\"Sale\",\"type\":\"PROMO_COST\",\"value\":4900,\"currency\":\"RUB\",\"status\":\"SCHEDULED\","
                        + "\"startDate\":\"2024-05-01T10:00:00+03:00\",\"endDate\":null,\"productCodes\":[\"coins\",\"gems\"]}")));

        // The expected start is given as epoch milliseconds, so the +03:00 offset in startDate
        // must be applied for the two to be equal; the null endDate stays null.
        assertEquals(new Promotion(new PromotionCode("P1"), "Sale", new PromotionDiscountType.PromoCost(4900, new Currency("RUB")),
                PromotionStatus.SCHEDULED, new Date(1714546800000L), null,
                Arrays.asList(new ProductId("coins"), new ProductId("gems"))), promotion);
    }

    @Test
    public void unknownStatusDropsThePromotion() throws Exception {
        // A status the mapper does not know, here FINISHED, makes toPromotion return null instead
        // of throwing; the object also has no currency, endDate or product codes.
        assertNull(mapper.toPromotion(ProductParser.parsePromotion(new JSONObject(
                "{\"code\":\"P2\",\"name\":\"Old\",\"type\":\"PERCENT_DISCOUNT\",\"value\":10,\"status\":\"FINISHED\","
                        + "\"startDate\":\"2024-01-01T00:00:00Z\"}"))));
    }
}

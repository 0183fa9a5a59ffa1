/*
 * Feeds DiscountParser a discount answer that has bonuses and price info but no coupons object,
 * and checks that each part maps field for field onto its DTO.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscountParserTest {
    @Test
    public void bonusesAndPriceWithoutCoupons() throws Exception {
        DiscountDto discount = new DiscountParser().parse(new JSONObject(
                "{\"bonuses\":{\"availableBonuses\":300,\"state\":\"WITHDRAWAL\",\"lockReason\":null,\"accrualAmount\":0,"
                        + "\"withdrawAmount\":150,\"availableForWithdrawal\":150},"
                        + "\"info\":{\"basePrice\":19900,\"totalDiscount\":150,\"amountToPay\":19750,"
                        + "\"discounts\":[{\"type\":\"BONUSES\",\"discountValue\":150}]}}"));

        // An absent coupons key leaves the coupons null rather than an empty object.
        assertNull(discount.getCoupons());
        assertEquals(new BonusesDto(300, "WITHDRAWAL", null, 0, 150, 150), discount.getBonuses());
        // The discounts array becomes a list of DiscountItem, one per entry, keeping each type and
        // value in order.
        assertEquals(new DiscountInfoDto(19900, 150, 19750, Arrays.asList(new DiscountItem("BONUSES", 150))), discount.getInfo());
    }
}

/*
 * Parses a saved-card JSON object with PaymentMethodParser and compares the whole result with an
 * expected PaymentMethodDto. The four binding fields that are present must be copied through, and
 * the two optional ones the JSON leaves out must come out null.
 */
package app.payment;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodParserTest {
    @Test
    public void savedCardKeepsItsBindingAndOptionalFieldsMayBeAbsent() throws Exception {
        PaymentMethodDto method = new PaymentMethodParser().parse(new JSONObject(
                "{\"paymentMethod\":\"CARD_BINDING\",\"bindingInfo\":{\"bindingId\":\"b-1\",\"bankIcon\":\"https://icons/bank.png\","
                        + "\"maskedNumber\":\"** 4242\",\"paymentSystemIcon\":\"https://icons/visa.png\"}}"));

        // The two trailing nulls are the binding fields that the JSON omits.
        assertEquals(new PaymentMethodDto("CARD_BINDING",
                new BindingInfoDto("b-1", "https://icons/bank.png", "** 4242", "https://icons/visa.png", null, null)), method);
    }
}

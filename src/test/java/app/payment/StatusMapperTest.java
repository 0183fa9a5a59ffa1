/*
 * Checks that ProductStatusMapper maps a status by its constant name and that
 * SubscriptionStatusMapper throws IllegalArgumentException for PAID, a status it does not accept.
 */
package app.payment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import ru.rustore.sdk.pay.model.ProductPurchaseStatus;

public class StatusMapperTest {
    @Test
    public void statusTextIsTheConstantName() {
        assertEquals(ProductPurchaseStatus.PROCESSING, new ProductStatusMapper().map("PROCESSING"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void statusOfAnotherFamilyIsRejected() {
        new SubscriptionStatusMapper().map("PAID");
    }
}

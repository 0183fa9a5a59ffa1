/*
 * Builds discount answers from JSON that differ only in the coupon and bonus states, and keeps one
 * on a ScreenHolder. Each test then runs the step and reads whether it refuses. The refusal helper
 * gives null on success or the message of a common payment exception, and fails the test on any
 * other exception. PurchaseRequestFactory and ResultMapper are called directly, with no step.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.RuStorePaymentException;

/**
 * The discount rules the code applies to a change of coupons and bonuses (PaymentStepLambda 1
 * against the discount the screen holder kept from the last answer, read by DiscountParser), how
 * a change combines the coupon with the bonuses mode (PurchaseRequestFactory), and the coupon
 * cell's state of an answer (ResultMapper).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountRulesTest {
    private static final PurchaseId PURCHASE = new PurchaseId("p1");
    /**
     * The only available coupon, with id C1 and nominal 5000, which the mapper shows as "50 ₽";
     * answers select it by id through the selected list.
     */
    private static final String COUPON = "{\"id\":\"C1\",\"nominal\":5000,\"description\":\"Any\",\"startDate\":\"2026-01-01T00:00:00Z\","
            + "\"endDate\":\"2027-01-31T00:00:00Z\",\"segment\":2,\"useConditionType\":1}";

    /** A discount answer: the coupons' [couponState] with [selected] ids, the bonuses' [bonusState] and [lockReason]. */
    private static DiscountDto answer(String couponState, String selected, String bonusState, String lockReason) throws Exception {
        // The arguments are spliced raw into the JSON, so lockReason must be passed already quoted
        // or as the bare word null, and selected as object text or empty; the price part is fixed
        // at 19800 with no discount.
        return new DiscountParser().parse(new JSONObject("{\"coupons\":{\"available\":[" + COUPON + "],\"selected\":[" + selected
                + "],\"state\":\"" + couponState + "\"},\"bonuses\":{\"availableBonuses\":3000,\"state\":\"" + bonusState + "\","
                + "\"lockReason\":" + lockReason + ",\"accrualAmount\":99,\"withdrawAmount\":0,\"availableForWithdrawal\":0},"
                + "\"info\":{\"basePrice\":19800,\"totalDiscount\":0,\"amountToPay\":19800,\"discounts\":[]}}"));
    }

    private static ScreenHolder holderWith(DiscountDto answer) {
        // ScreenDependencies gets nulls for its first two parts; only the service binding is built
        // here.
        ScreenHolder holder = new ScreenHolder(new ScreenDependencies(null, null, new ServiceBinding(new SessionSource(), new CrashReporterHolder(null))));
        // A null answer leaves the holder with no kept discount, which the step refuses with
        // "Discount not available".
        if (answer != null) DiscountChangeKt.keep(holder, answer);
        return holder;
    }

    private static String refusal(ScreenHolder holder, List<String> coupons, int bonusMode) {
        try {
            new PaymentStepLambda(1, holder, new PurchaseRequest(PURCHASE, coupons, bonusMode)).invoke();
            return null;
        } catch (Exception e) {
            // Any other exception is a test failure, so a crash in the step is never taken for a
            // refusal.
            if (!(e instanceof RuStorePaymentException.RuStorePaymentCommonException)) throw new AssertionError(e);
            return e.getMessage();
        }
    }

    @Test
    public void aCouponIsRefusedWhileCouponsAreLockedButBonusesMayStillChange() throws Exception {
        ScreenHolder holder = holderWith(answer("UNAVAILABLE", "", "AVAILABLE", "null"));
        // With coupons UNAVAILABLE, asking for C1 is refused, while an empty coupon list with
        // bonus mode 1 passes because the bonuses are AVAILABLE.
        assertEquals("Coupons selection is unavailable", refusal(holder, Collections.singletonList("C1"), 0));
        assertEquals(null, refusal(holder, Collections.emptyList(), 1));
    }

    @Test
    public void bonusesAreRefusedWhenLockedButACouponWithEarnedBonusesPasses() throws Exception {
        // Bonuses in WITHDRAWAL with the lock reason MAX_DISCOUNT: mode 1 is refused, but mode 2
        // with the selected coupon passes.
        ScreenHolder holder = holderWith(answer("SELECTED", "{\"id\":\"C1\"}", "WITHDRAWAL", "\"MAX_DISCOUNT\""));
        assertEquals("Bonuses selection is unavailable", refusal(holder, Collections.singletonList("C1"), 1));
        assertEquals(null, refusal(holder, Collections.singletonList("C1"), 2));
        assertEquals("Discount not available", refusal(holderWith(null), Collections.emptyList(), 0));
    }

    @Test
    public void aCouponChangeKeepsTheBonusesModeOfTheShownState() {
        List<String> coupon = Collections.singletonList("C1");
        // Each shown bonus state maps to a mode: SuccessResult to 1, AccumulateEnabled to 2 and
        // NoBonuses to 0.
        assertEquals(1, PurchaseRequestFactory.create(PURCHASE, coupon, new SuccessResult(3000, 3000, 0)).bonusMode);
        assertEquals(2, PurchaseRequestFactory.create(PURCHASE, coupon, new AccumulateEnabled(3000, 3000, 99)).bonusMode);
        assertEquals(0, PurchaseRequestFactory.create(PURCHASE, coupon, new NoBonuses(true, false, 0)).bonusMode);
    }

    @Test
    public void theAppliedCouponShowsSelectedAndLockedOnlyWhenTheAnswerLocksIt() throws Exception {
        ResultMapper mapper = new ResultMapper(new CouponMapper(new PriceFormatter(), RuntimeEnvironment.getApplication()));
        // A selected C1 under the SELECTED state gives a CouponSelection that is marked selected
        // but not locked, its nominal 5000 shown as "50 ₽".
        CouponSelection chosen = (CouponSelection) mapper.mapResult(holderWith(answer("SELECTED", "{\"id\":\"C1\"}", "AVAILABLE", "null")).options, NoopCheck.INSTANCE);
        assertTrue(chosen.selectedCoupon.selected);
        assertFalse(chosen.locked);
        assertEquals("50 ₽", chosen.selectedCoupon.nominal);
        // The same selection under UNAVAILABLE locks the cell; with nothing selected, the mapper
        // gives NotSelected instead.
        CouponSelection locked = (CouponSelection) mapper.mapResult(holderWith(answer("UNAVAILABLE", "{\"id\":\"C1\"}", "AVAILABLE", "null")).options, NoopCheck.INSTANCE);
        assertTrue(locked.locked);
        assertTrue(mapper.mapResult(holderWith(answer("UNAVAILABLE", "", "AVAILABLE", "null")).options, NoopCheck.INSTANCE) instanceof NotSelected);
    }
}

/*
 * Walks the coupon and bonuses controls of the purchase screen and follows the price after each
 * change, then checks the discount that the created payment carries at the backend. Before the
 * walk, the store provider is put in sandbox and a host call fetches a session, so the sheet opens
 * with that flag set. stopBackend puts the flag back when the class ends.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.reactivex.rxjava3.observers.TestObserver;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.SdkTheme;
import ru.rustore.sdk.pay.model.UserAuthorizationStatus;
import standin.backend.PaymentBackendStandIn;
import standin.store.PaymentInfoProviderStandIn;

/**
 * Coupons and bonuses on the pay sheet, through PaymentSdk.purchase and the purchase
 * creation screen's own views, against the backend stand-in's example files (two 99 RUB items;
 * coupons WELCOME50 (50 RUB) and BIG300 (from 500 RUB); 30 RUB of bonuses, spent). Its own
 * sandbox (instrumentedPackages) keeps its SDK start and payment apart from PaySheetTest's.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = {"standin.store", "standin.discount"})
public class PaySheetDiscountTest {
    private static PaymentBackendStandIn backend;
    private final PaySheetDriver driver = new PaySheetDriver();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = PaySheetDriver.startBackend("purchases.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // The flag is static on the provider, so it must be reset or it would stay on for classes
        // run later in the same sandbox.
        PaymentInfoProviderStandIn.sandbox = false;
    }

    @Before
    public void startSdk() throws InterruptedException {
        PaySheetDriver.installStore();
        PaySheetDriver.startSdk();
        // The bonuses show with the pay sheet's setting on, the sandbox flag of the session the SDK
        // last got as the screen opens: here the store app's, in sandbox mode, through a host call.
        PaymentInfoProviderStandIn.sandbox = true;
        // until returns once the observer holds a value, so the sheet opens only after that
        // session has arrived.
        TestObserver<UserAuthorizationStatus> status = PaymentSdk.getUserAuthorizationStatus().test();
        driver.until(() -> !status.values().isEmpty());
        // Quantity 2 of the 99 RUB item gives the 198 RUB base price that the test works from.
        driver.open("gems_100", new Quantity(2), SdkTheme.LIGHT);
    }

    /** Taps the row of the coupon list whose nominal reads [nominal]. */
    private void chooseCoupon(String nominal) {
        RecyclerView list = driver.sheetView().findViewById(R.id.sdk_pay_coupon_list);
        // The list is measured and laid out by hand so that its rows exist as children before they
        // are searched.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 400);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched on the exact nominal text, and the tap goes to the row's container
            // view.
            if (((TextView) row.findViewById(R.id.sdk_pay_coupon_item_nominal)).getText().toString().equals(nominal)) {
                row.findViewById(R.id.sdk_pay_coupon_item_container).performClick();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // When nothing matches, the test fails with the visible text so the missing coupon can be
        // seen.
        throw new AssertionError("No coupon " + nominal + " in " + driver.visibleText());
    }

    @Test
    public void aCouponAndTheBonusesSwitchRecalculateThePrice() throws Exception {
        // 198 RUB less the 30 RUB of bonuses the user spends.
        assertTrue(driver.await("Pay 168 ₽").contains("Choose a coupon\n2\n"));
        driver.tap(R.id.sdk_pay_coupons_cell_layout);
        chooseCoupon("50 ₽");
        // WELCOME50 takes 50 off as well: 198 - 50 - 30 = 118.
        assertTrue(driver.await("Pay 118 ₽").contains("Coupon applied (2 available)\n–50 ₽\n"));
        driver.tap(R.id.sdk_pay_bonuses_switcher);
        // Switching the bonuses off puts the 30 back, 198 - 50 = 148, and shows the 99 bonuses
        // this purchase earns instead.
        assertTrue(driver.await("Pay 148 ₽").contains("Bonuses for this purchase\n+99\n"));
        driver.tap(R.id.sdk_pay_selected_coupon_nominal_layout);
        // Tapping the applied coupon's nominal removes it, which leaves the full 198.
        assertTrue(driver.await("Pay 198 ₽").contains("Choose a coupon\n"));
        // BIG300 needs a price of 500 RUB: the stand-in refuses it, the price stays.
        chooseCoupon("300 ₽");
        // The refusal shows in a snackbar added to the sheet's own window.
        String text = driver.await("Could not apply the coupon. Try again.\n");
        assertTrue(text, text.contains("Could not apply the coupon. Try again.\n"));
        assertTrue(text.contains("One-time purchase\n198 ₽\nOne-time payment\nChoose a coupon\n"));
        chooseCoupon("50 ₽");
        // With the bonuses still off, WELCOME50 alone gives 148.
        driver.await("148 ₽\n");
        driver.tap(R.id.sdk_pay_price_cell);
        // The price cell opens the breakdown of base price, coupon and total.
        assertTrue(driver.visibleText(), driver.visibleText().contains("Price\n198 ₽\nCoupon\n-50 ₽\nTotal\n148 ₽\n"));
        // The payment then created takes the discount the sheet asked for.
        driver.tap(R.id.sdk_pay_purchase_button);
        driver.until(() -> !backend.paymentDiscounts().isEmpty());
        Map<?, ?> info = (Map<?, ?>) backend.paymentDiscounts().get(0).get("info");
        // The backend holds amounts in hundredths, as the 5000 nominal of the 50 RUB coupon shows:
        // 148 RUB is 14800.
        assertEquals(14800L, ((Number) info.get("amountToPay")).longValue());
        // The only discount sent is the coupon; no bonuses entry appears because the switch was
        // off.
        assertEquals("[{type=COUPON, discountValue=5000, code=WELCOME50}]", info.get("discounts").toString());
    }
}

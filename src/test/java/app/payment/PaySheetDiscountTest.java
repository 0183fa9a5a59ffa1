package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPackageManager;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity;
import ru.rustore.sdk.pay.model.ConsoleApplicationId;
import ru.rustore.sdk.pay.model.PreferredPurchaseType;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.SdkTheme;
import standin.backend.PaymentBackendStandIn;
import standin.store.PaymentInfoProviderStandIn;

/**
 * Coupons and bonuses on the pay sheet (U10), through PaymentSdk.purchase and the purchase
 * creation screen's own views, against the backend stand-in's example files (two 99 RUB items;
 * coupons WELCOME50 (50 RUB) and BIG300 (from 500 RUB); 30 RUB of bonuses, spent). Its own
 * sandbox (instrumentedPackages) keeps its SDK start and payment apart from PaySheetTest's.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = {"standin.store", "standin.discount"})
public class PaySheetDiscountTest {
    private static PaymentBackendStandIn backend;
    private PayActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        Path examples = Path.of("stubs/server/standin/backend/examples");
        backend = new PaymentBackendStandIn(examples.resolve("products.json"), examples.resolve("purchases.json")).start();
        BackendSetting.baseUrl = backend.baseUrl();
        BackendSetting.authorityPem = backend.caCertificatePem();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void startSdk() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName provider = new ComponentName("ru.vk.store", PaymentInfoProviderStandIn.class.getName());
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "ru.vk.store";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = "ru.vk.store";
        packages.installPackage(store);
        packages.addServiceIfNotPresent(provider);
        packages.addIntentFilterForService(provider, new IntentFilter(PaymentInfoProviderStandIn.ACTION));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PaymentInfoProviderStandIn.ACTION).setComponent(provider), provider,
                new PaymentInfoProviderStandIn().onBind(null));
        if (!ServiceRegistry.ASYNC_RESULT_HOLDER.done) {
            PaymentSdk.init(app, new ConsoleApplicationId("2063541234"), Collections.singletonMap("scheme", "lovelegend"));
        }
        // The pay sheet's configuration with the bonuses on (nothing in the SDK loads it yet).
        ((ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await()).paySheetConfigProvider.getValue().setConfig(new PaySheetConfig(true));
        Application application = RuntimeEnvironment.getApplication();
        PaymentSdk.purchase(application, new ProductPurchaseParams(new ProductId("gems_100"), new Quantity(2), null, null, null, null,
                PreferredPurchaseType.ONE_STEP), SdkTheme.LIGHT).test();
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            started = Shadows.shadowOf(application).getNextStartedActivity();
            if (started == null) Thread.sleep(10);
        }
        activity = Robolectric.buildActivity(PayActivity.class, started).setup().get();
    }

    /** Runs the main looper until the sheet's visible text contains [expected]; gives that text. */
    private String await(String expected) throws InterruptedException {
        String text = "";
        for (int i = 0; i < 1000 && !text.contains(expected); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            text = visibleText();
            Thread.sleep(10);
        }
        return text;
    }

    private View sheet() {
        PaymentBottomSheet sheet = (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
        return sheet.getDialog().getWindow().getDecorView();
    }

    private String visibleText() {
        StringBuilder out = new StringBuilder();
        collect(sheet(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private void tap(int viewId) {
        sheet().findViewById(viewId).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the coupon list whose nominal reads [nominal]. */
    private void chooseCoupon(String nominal) {
        RecyclerView list = sheet().findViewById(R.id.sdk_pay_coupon_list);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 400);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.sdk_pay_coupon_item_nominal)).getText().toString().equals(nominal)) {
                row.findViewById(R.id.sdk_pay_coupon_item_container).performClick();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No coupon " + nominal + " in " + visibleText());
    }

    @Test
    public void aCouponAndTheBonusesSwitchRecalculateThePrice() throws Exception {
        // 198 RUB less the 30 RUB of bonuses the user spends.
        assertTrue(await("Pay 168 ₽").contains("Choose a coupon\n2\n"));
        tap(R.id.sdk_pay_coupons_cell_layout);
        chooseCoupon("50 ₽");
        assertTrue(await("Pay 118 ₽").contains("Coupon applied (2 available)\n–50 ₽\n"));
        tap(R.id.sdk_pay_bonuses_switcher);
        assertTrue(await("Pay 148 ₽").contains("Bonuses for this purchase\n+99\n"));
        tap(R.id.sdk_pay_selected_coupon_nominal_layout);
        assertTrue(await("Pay 198 ₽").contains("Choose a coupon\n"));
        // BIG300 needs a price of 500 RUB: the stand-in refuses it, the price stays.
        chooseCoupon("300 ₽");
        // The refusal shows in a snackbar added to the sheet's own window.
        String text = await("Could not apply the coupon. Try again.\n");
        assertTrue(text, text.contains("Could not apply the coupon. Try again.\n"));
        assertTrue(text.contains("One-time purchase\n198 ₽\nOne-time payment\nChoose a coupon\n"));
        chooseCoupon("50 ₽");
        await("148 ₽\n");
        tap(R.id.sdk_pay_price_cell);
        assertTrue(visibleText(), visibleText().contains("Price\n198 ₽\nCoupon\n-50 ₽\nTotal\n148 ₽\n"));
        // The payment then created takes the discount the sheet asked for.
        tap(R.id.sdk_pay_purchase_button);
        for (int i = 0; i < 500 && backend.paymentDiscounts().isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Map<?, ?> info = (Map<?, ?>) backend.paymentDiscounts().get(0).get("info");
        assertEquals(14800L, ((Number) info.get("amountToPay")).longValue());
        assertEquals("[{type=COUPON, discountValue=5000, code=WELCOME50}]", info.get("discounts").toString());
    }
}

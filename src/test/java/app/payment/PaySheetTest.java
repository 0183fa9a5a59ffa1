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
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import io.reactivex.rxjava3.observers.TestObserver;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPackageManager;
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity;
import ru.rustore.sdk.pay.model.ConsoleApplicationId;
import ru.rustore.sdk.pay.model.PreferredPurchaseType;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.ProductPurchaseResult;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.SdkTheme;
import standin.backend.PaymentBackendStandIn;
import standin.store.PaymentInfoProviderStandIn;

/**
 * The pay sheet (U1, U15, U16) opened through the host call PaymentSdk.purchase, on the real
 * screens in PayActivity, against the backend stand-in's example files. Its own sandbox
 * (instrumentedPackages) keeps the SDK's one start apart from PaymentSdkStartTest's.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "standin.store")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetTest {
    private static PaymentBackendStandIn backend;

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

    /** The store app with a logged-in user (the stand-in provider), and the SDK started once. */
    @Before
    public void startSdk() {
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
    }

    private TestObserver<ProductPurchaseResult> result;
    private PayActivity activity;

    /** Calls the host call, then starts the activity it asked for and runs until the sheet shows [expected]. */
    private String open(String productId, SdkTheme theme, String expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        result = PaymentSdk.purchase(app, new ProductPurchaseParams(new ProductId(productId), new Quantity(2), null, null, null, null,
                PreferredPurchaseType.ONE_STEP), theme).test();
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started == null) Thread.sleep(10);
        }
        activity = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        String text = "";
        for (int i = 0; i < 1000 && !text.contains(expected); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            text = visibleText();
            Thread.sleep(10);
        }
        return text;
    }

    private String visibleText() {
        PaymentBottomSheet sheet = (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
        StringBuilder out = new StringBuilder();
        if (sheet != null && sheet.getDialog() != null) collect(sheet.getDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view.getBackground() != null
                && Shadows.shadowOf(view.getBackground()).getCreatedFromResId() == ru.rustore.sdk.pay.R.drawable.sdk_pay_selected_payment_method_background) {
            out.append("[selected] ");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the [index]th link of the shown text view [viewId] of the sheet's purchase creation screen. */
    private void tapLink(int viewId, int index) {
        TextView view = visibleSheet().findViewById(viewId);
        assertTrue(view.isShown());
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[index].onClick(view);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private View visibleSheet() {
        PaymentBottomSheet sheet = (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
        return sheet.getDialog().getWindow().getDecorView();
    }

    /** Runs the main looper until the host call has ended (at most about ten seconds). */
    private TestObserver<ProductPurchaseResult> ended() throws InterruptedException {
        for (int i = 0; i < 1000 && !result.await(10, TimeUnit.MILLISECONDS); i++) Shadows.shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void a_theSheetShowsTheProductItsPriceAndDiscountAndTheDefaultMethod() throws Exception {
        String text = open("gems_100", SdkTheme.LIGHT, "100 gems");
        // Two at 99 RUB (198, struck through), less the 30 RUB of bonuses the user spends; the
        // backend preselects the new card.
        assertTrue(text, text.startsWith("100 gems\nOne-time purchase\n168 ₽\n198 ₽\n"));
        assertTrue(text, text.contains("[selected] New card\n"));
        assertTrue(text, text.contains("Continue to payment of 168 ₽\nBy paying, you accept the terms of the offer\n"));
    }

    @Test
    public void b_aSubscriptionShowsItsTariffPeriods() throws Exception {
        String text = open("vip_month", SdkTheme.LIGHT, "VIP pass");
        assertTrue(text, text.contains("7 days for 0 ₽\n0 ₽\nThen 299 ₽\n"));
    }

    @Test
    public void c_cancellingHandsCancelledBackAndFinishesTheActivity() throws Exception {
        open("gems_100", SdkTheme.LIGHT, "100 gems");
        PaymentBottomSheet sheet = (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
        sheet.getDialog().cancel();
        ended().assertError(RuStorePaymentException.ProductPurchaseCancelled.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void d_anUnknownProductShowsTheErrorScreenWhoseOkHandsTheFailureBack() throws Exception {
        String text = open("no_such_product", SdkTheme.LIGHT, "OK");
        assertEquals("RuStorePaymentNetworkException\nOK\n", text);
        ResultFragment screen = (ResultFragment) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet")
                .getChildFragmentManager().findFragmentByTag("ResultFragment");
        screen.getBtnOk().performClick();
        ended().assertError(RuStorePaymentException.ProductPurchaseException.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void e_theOfferLinkOpensThePaymentConditions() throws Exception {
        open("gems_100", SdkTheme.LIGHT, "100 gems");
        tapLink(R.id.sdk_pay_offer_consent, 0);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://money.mail.ru/img/cards_conditions.pdf", opened.getDataString());
    }

    @Test
    public void f_theCallersThemeGoesWithTheRequests() throws Exception {
        open("gems_100", SdkTheme.DARK, "100 gems");
        List<String> themes = backend.uiThemes();
        assertTrue(themes.toString(), themes.get(themes.size() - 1).matches("api/v3/purchases/.+/payment/extras: DARK"));
    }
}

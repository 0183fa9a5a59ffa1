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
import io.reactivex.rxjava3.observers.TestObserver;
import java.nio.file.Path;
import java.util.Collections;
import org.junit.After;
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
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity;
import ru.rustore.sdk.pay.model.ConsoleApplicationId;
import ru.rustore.sdk.pay.model.PreferredPurchaseType;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.ProductPurchaseResult;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.SdkTheme;
import standin.backend.PaymentBackendStandIn;
import standin.store.PaymentInfoProviderStandIn;

/**
 * Card payments and the method list on the pay sheet (U2, U3, U9), opened through the host call
 * PaymentSdk.purchase against the backend stand-in's example files, as PaySheetTest opens it. Its own
 * sandbox (another instrumentedPackages set) keeps the SDK's one start, on this class's backend,
 * apart from PaySheetTest's.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = {"standin.store", "app.paynet"})
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetCardTest {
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

    /** The sheet is closed, and what its flow still does lands before the next test opens one. */
    @After
    public void closeSheet() throws InterruptedException {
        if (activity == null) return;
        PaymentBottomSheet sheet = (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
        if (sheet != null && sheet.getDialog() != null) sheet.getDialog().cancel();
        for (int i = 0; i < 50; i++) idle();
    }

    private TestObserver<ProductPurchaseResult> result;
    private PayActivity activity;

    private String open(String productId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        result = PaymentSdk.purchase(app, new ProductPurchaseParams(new ProductId(productId), new Quantity(1), null, null, null, null,
                PreferredPurchaseType.ONE_STEP), SdkTheme.LIGHT).test();
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started == null) Thread.sleep(10);
        }
        activity = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        return await("Pay ");
    }

    /** Runs the main looper until the sheet shows [expected] (at most 10 s); gives the text shown. */
    private String await(String expected) throws InterruptedException {
        String text = "";
        for (int i = 0; i < 1000 && !text.contains(expected); i++) {
            idle();
            text = visibleText();
        }
        return text;
    }

    /** Runs the main looper 10 ms on (animations of screens that leave included). */
    private static void idle() throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        Thread.sleep(10);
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
        if (view.getBackground() != null
                && Shadows.shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.sdk_pay_selected_payment_method_background) {
            out.append("[selected] ");
        }
        if (view.getId() == R.id.sdk_pay_selection_marker) out.append("[selected]\n");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The view of the sheet's screen [tag] (its fragment's tag), or null when it is not shown. */
    private View screen(String tag) {
        PaymentBottomSheet sheet = (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
        androidx.fragment.app.Fragment screen = sheet.getChildFragmentManager().findFragmentByTag(tag);
        return screen == null ? null : screen.getView();
    }

    /** Taps the shown view [id] in [root]. */
    private void tap(View root, int id) {
        View view = find(root, v -> v.getId() == id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of [root] that shows the text [label]. */
    private void tapRow(View root, String label) {
        View row = find(root, v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()));
        assertTrue("no row " + label, row != null);
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        row.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, java.util.function.Predicate<View> test) {
        if (!view.isShown()) return null;
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void a_theFullListShowsEveryOfferedMethodAndThePickReturnsSelected() throws Exception {
        open("gems_100");
        tap(sheet(), R.id.sdk_pay_payment_method_block);
        await("North Bank");
        StringBuilder list = new StringBuilder();
        collect(screen("PaymentMethodsFragment"), list);
        assertTrue(list.toString(), list.toString().contains("SBP\nMobile balance\nRiver Bank\nNorth Bank\nNew card\n"));
        tapRow(screen("PaymentMethodsFragment"), "Mobile balance");
        tap(screen("PaymentMethodsFragment"), R.id.sdk_pay_purchase_button);
        until(() -> screen("PaymentMethodsFragment") == null);
        String text = visibleText();
        assertTrue(text, text.contains("[selected] Mobile balance\n") && screen("PaymentMethodsFragment") == null);
    }

    /** The card form's page (PaymentFragment) after the payment was created, or null. */
    private android.webkit.WebView cardPage() throws InterruptedException {
        for (int i = 0; i < 500 && screen("PaymentFragment") == null; i++) idle();
        View page = screen("PaymentFragment");
        return page == null ? null : page.findViewById(R.id.sdk_pay_payment_web_view);
    }

    /** The bank's page after a submit: it goes to the success or fail URL the payment was created with. */
    private void page(android.webkit.WebView web, String end) {
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "https://api-m.rustore.ru/payment/redirect/" + end + "?orderId=1", null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastPayment() {
        return backend.payments().get(backend.payments().size() - 1);
    }

    @Test
    public void b_aNewCardPaymentOpensTheCardPageAndItsSuccessRedirectGoesOnToTheResult() throws Exception {
        open("gems_100");
        tap(sheet(), R.id.sdk_pay_purchase_button);
        android.webkit.WebView web = cardPage();
        assertTrue(backend.payments().toString(), lastPayment().endsWith(" CARD"));
        String purchaseId = lastPayment().split(":")[0];
        assertEquals(backend.baseUrl() + "payments/", Shadows.shadowOf(web).getLastLoadedUrl().replaceAll("[^/]+$", ""));
        backend.markPaid(purchaseId);
        page(web, "success");
        succeeded(purchaseId);
    }

    /** The paid purchase's status check ends on the success screen, which hands its result to the caller. */
    private void succeeded(String purchaseId) throws InterruptedException {
        String text = await(activity.getString(R.string.sdk_pay_payment_result_success_message));
        assertTrue(text, text.contains(activity.getString(R.string.sdk_pay_payment_result_success_message)));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        while (!result.await(10, java.util.concurrent.TimeUnit.MILLISECONDS)) idle();
        assertEquals(purchaseId, result.values().get(0).getPurchaseId().getValue());
    }

    @Test
    public void c_theFailRedirectEndsTheCardPaymentWithTheFailure() throws Exception {
        open("gems_100");
        tap(sheet(), R.id.sdk_pay_purchase_button);
        page(cardPage(), "fail");
        String text = await("OK");
        assertTrue(text, text.contains("Payment by new card failed\nOK\n") && screen("ResultFragment") != null);
    }

    /** Runs the main looper until [done] holds (at most 10 s). */
    private void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) idle();
    }

    @Test
    public void e_aSavedCardPaysWithItsBinding() throws Exception {
        open("gems_100");
        tap(sheet(), R.id.sdk_pay_payment_method_block);
        await("North Bank");
        tapRow(screen("PaymentMethodsFragment"), "North Bank");
        tap(screen("PaymentMethodsFragment"), R.id.sdk_pay_purchase_button);
        until(() -> screen("PaymentMethodsFragment") == null);
        tap(screen("PurchaseCreationFragment"), R.id.sdk_pay_purchase_button);
        until(() -> !backend.payments().isEmpty() && lastPayment().endsWith(" CARD_BINDING binding-4242"));
        assertTrue(backend.payments().toString(), lastPayment().endsWith(" CARD_BINDING binding-4242"));
        backend.markPaid(lastPayment().split(":")[0]);
        succeeded(lastPayment().split(":")[0]);
    }

    @Test
    public void d_theNewCardRowAsksForConsentAndSendsTheAnswerAsTapped() throws Exception {
        open("gems_100");
        tapRow(screen("PurchaseCreationFragment"), "New card");
        until(() -> screen("PspConsentFragment") != null);
        tap(screen("PspConsentFragment"), R.id.sdk_pay_psp_consent_deny_button);
        until(() -> "DENIED".equals(backend.pspConsentStatus()) && screen("PspConsentFragment") == null);
        assertEquals("DENIED", backend.pspConsentStatus());
        tapRow(screen("PurchaseCreationFragment"), "New card");
        until(() -> screen("PspConsentFragment") != null);
        tap(screen("PspConsentFragment"), R.id.sdk_pay_psp_consent_grant_button);
        until(() -> "GRANTED".equals(backend.pspConsentStatus()) && screen("PspConsentFragment") == null);
        assertEquals("GRANTED", backend.pspConsentStatus());
    }
}

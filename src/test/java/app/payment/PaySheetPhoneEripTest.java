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
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.paynet.TestAndroidKeyStore;
import androidx.fragment.app.Fragment;
import java.nio.file.Path;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.BeforeClass;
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
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.SdkTheme;
import standin.backend.PaymentBackendStandIn;
import standin.store.PaymentInfoProviderStandIn;

/**
 * Paying from the phone balance (U4) and by an ERIP bill (U8) on the pay sheet, against the backend
 * stand-in with a user whose methods are the phone balance (shown by default) and ERIP. Its own
 * sandbox (instrumentedPackages) keeps the SDK's one start on this stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = {"standin.store", "standin.bill"})
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetPhoneEripTest {
    private static PaymentBackendStandIn backend;
    private PayActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        Path examples = Path.of("stubs/server/standin/backend/examples");
        backend = new PaymentBackendStandIn(examples.resolve("products.json"), examples.resolve("purchases-bill.json")).start();
        BackendSetting.baseUrl = backend.baseUrl();
        BackendSetting.authorityPem = backend.caCertificatePem();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The SDK started once. */
    @Before
    public void startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        if (!ServiceRegistry.ASYNC_RESULT_HOLDER.done) {
            PaymentSdk.init(app, new ConsoleApplicationId("2063541234"), Collections.singletonMap("scheme", "lovelegend"));
        }
    }

    /** The store app with a logged-in user (the stand-in provider). */
    private void installStore() {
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
    }

    /** Opens the sheet for gems_100 and runs until it shows [expected]. */
    private String open(String expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PaymentSdk.purchase(app, new ProductPurchaseParams(new ProductId("gems_100"), new Quantity(1), null, null, null, null,
                PreferredPurchaseType.ONE_STEP), SdkTheme.LIGHT).test();
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started == null) Thread.sleep(10);
        }
        activity = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        return waitFor(expected);
    }

    private String waitFor(String expected) throws InterruptedException {
        String text = "";
        for (int i = 0; i < 1000 && !text.contains(expected); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            text = visibleText();
            Thread.sleep(10);
        }
        return text;
    }

    private Fragment sheet() {
        return activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
    }

    /** The names of the sheet's shown screens and their visible texts. */
    private String visibleText() {
        StringBuilder out = new StringBuilder();
        for (Fragment screen : sheet().getChildFragmentManager().getFragments()) {
            if (screen.getView() != null && screen.getView().isShown()) out.append("== ").append(screen.getClass().getSimpleName()).append('\n');
        }
        collect(((androidx.fragment.app.DialogFragment) sheet()).getDialog().getWindow().getDecorView(), out);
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
        ((androidx.fragment.app.DialogFragment) sheet()).getDialog().getWindow().getDecorView().findViewById(viewId).performClick();
    }

    /** Taps the ERIP row, the second of the sheet's methods. */
    private void pickErip() {
        RecyclerView methods = ((androidx.fragment.app.DialogFragment) sheet()).getDialog().getWindow().getDecorView()
                .findViewById(R.id.sdk_pay_payment_methods);
        methods.getChildAt(1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sheet's screen of [type]. */
    private <T extends Fragment> T screen(Class<T> type) {
        return type.cast(sheet().getChildFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    @Test
    public void a_payingFromThePhoneBalanceCreatesTheMobilePaymentAndShowsTheOperatorsPage() throws Exception {
        installStore();
        open("Mobile balance");
        tap(R.id.sdk_pay_purchase_button);
        waitFor("== PurchaseWithPhoneFragment");
        String payment = backend.payments().get(backend.payments().size() - 1);
        assertTrue(payment, payment.endsWith(": MOBILE"));
        WebView page = screen(PurchaseWithPhoneFragment.class).requireView().findViewById(R.id.sdk_pay_mobile_phone_payment_web_view);
        assertTrue(page.isShown());
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.baseUrl() + "payments/"));
    }

    @Test
    public void b_payingByAnEripBillCreatesTheEripPaymentAndShowsTheBillsPurchase() throws Exception {
        installStore();
        open("ERIP");
        pickErip();
        tap(R.id.sdk_pay_erip_purchase_button);
        waitFor("== PurchaseWithEripFragment");
        for (int i = 0; i < 500 && !backend.payments().get(backend.payments().size() - 1).endsWith(": ERIP"); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String payment = backend.payments().get(backend.payments().size() - 1);
        assertTrue(payment, payment.endsWith(": ERIP"));
        PurchaseWithEripFragment erip = screen(PurchaseWithEripFragment.class);
        assertEquals("100 gems", ((TextView) erip.requireView().findViewById(R.id.sdk_pay_product_title)).getText().toString());
        assertEquals("One-time purchase", ((TextView) erip.requireView().findViewById(R.id.sdk_pay_product_subtitle)).getText().toString());
    }

    @Test
    public void c_withoutTheStoreAppTheEripGuidesPolicyLinkOpensTheConsentPage() throws Exception {
        TestAndroidKeyStore.install();
        open("ERIP");
        pickErip();
        String text = waitFor("ERIP bill number");
        assertTrue(text, text.contains("You will get an ERIP bill number to pay in your bank app. How your data is used: privacy policy\n"));
        TextView guide = ((androidx.fragment.app.DialogFragment) sheet()).getDialog().getWindow().getDecorView().findViewById(R.id.sdk_pay_erip_guide);
        ((Spanned) guide.getText()).getSpans(0, guide.length(), ClickableSpan.class)[0].onClick(guide);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.rustore.ru/help/legal/concent", opened.getDataString());
    }
}

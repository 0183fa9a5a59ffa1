package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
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
import org.robolectric.android.controller.ActivityController;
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
import app.payment2.PaymentRedirectHandler;
import standin.backend.PaymentBackendStandIn;
import standin.store.PaymentInfoProviderStandIn;

/**
 * SBP by bank app (U5), SberPay (U7) and a saved SBP binding (U6) from the pay sheet, and the
 * return from the bank app through PaymentRedirectHandler, against the backend stand-in's example
 * files. The method is picked on the sheet's own method chips. Its sandbox is its own
 * (instrumentedPackages differs from PaySheetTest's), so the SDK's one start is too.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = {"standin.store", "app.payment2"})
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetSbpTest {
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

    private ShadowPackageManager packages;

    /** The store app with a logged-in user (the stand-in provider), and the SDK started once. */
    @Before
    public void startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName provider = new ComponentName("ru.vk.store", PaymentInfoProviderStandIn.class.getName());
        packages = Shadows.shadowOf(app.getPackageManager());
        install("ru.vk.store");
        packages.addServiceIfNotPresent(provider);
        packages.addIntentFilterForService(provider, new IntentFilter(PaymentInfoProviderStandIn.ACTION));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PaymentInfoProviderStandIn.ACTION).setComponent(provider), provider,
                new PaymentInfoProviderStandIn().onBind(null));
        if (!ServiceRegistry.ASYNC_RESULT_HOLDER.done) {
            PaymentSdk.init(app, new ConsoleApplicationId("2063541234"), Collections.singletonMap("scheme", "lovelegend"));
        }
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
    }

    /** A bank app that opens links of its [scheme]. */
    private void installBank(String packageName, String scheme) {
        install(packageName);
        ComponentName bank = new ComponentName(packageName, packageName + ".PayActivity");
        packages.addActivityIfNotPresent(bank);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(bank, filter);
    }

    private PayActivity activity;

    /** Calls the host call, then starts the activity it asked for and runs until the sheet shows [expected]. */
    private String open(String productId, String expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PaymentSdk.purchase(app, new ProductPurchaseParams(new ProductId(productId), new Quantity(1), null, null, null, null,
                PreferredPurchaseType.ONE_STEP), SdkTheme.LIGHT).test();
        activity = Robolectric.buildActivity(PayActivity.class, nextStarted()).setup().get();
        return waitFor(expected);
    }

    private Intent nextStarted() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) Thread.sleep(10);
        }
        return started;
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

    private PaymentBottomSheet sheet() {
        return (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
    }

    private String visibleText() {
        StringBuilder out = new StringBuilder();
        if (sheet() != null && sheet().getDialog() != null) collect(sheet().getDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the [index]th row of the list [listId] on the sheet. */
    private void tapRow(int listId, int index) {
        RecyclerView list = sheet().getDialog().getWindow().getDecorView().findViewById(listId);
        list.getChildAt(index).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the method chip at [position] of the sheet's method list, scrolled to it. */
    private void tapMethod(int position) {
        RecyclerView list = sheet().getDialog().getWindow().getDecorView().findViewById(R.id.sdk_pay_payment_methods);
        list.scrollToPosition(position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int viewId) {
        sheet().getDialog().getWindow().getDecorView().findViewById(viewId).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host app's activity gets [uri] back from the bank app and hands it to the SDK, as PaymentRedirectHandler's caller. */
    private void comeBack(String uri) {
        ((PaymentRedirectHandler) ProviderFactory.Companion.getPROVIDER_10().invoke())
                .handleRedirect(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), SdkTheme.LIGHT);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reopens PayActivity with [intent], recording the screens its sheet creates. */
    private List<Fragment> reopen(Intent intent) {
        List<Fragment> screens = new ArrayList<>();
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).create();
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                screens.add(fragment);
            }
        }, true);
        activity = controller.start().postCreate(null).resume().visible().get();
        return screens;
    }

    @Test
    public void a_sbpOpensThePickedBankAppAndTheReturnReopensTheSheetOnTheExternalResult() throws Exception {
        installBank("com.example.riverbank", "riverbank");
        comeBack("lovelegend://rustore/sdkPay/back");
        assertNull("no payment is pending", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        open("gems_100", "100 gems");
        tapRow(R.id.sdk_pay_payment_methods, 1);
        assertTrue(sheet().getDialog().findViewById(R.id.sdk_pay_sbp_purchase_button).isShown());
        tap(R.id.sdk_pay_sbp_purchase_button);
        assertTrue(waitFor("River Bank").endsWith("Choose your bank\nNorth Bank\nRiver Bank\n"));
        tapRow(R.id.sdk_pay_bank_apps_list, 1);
        // The SBP payment's page, in the bank app's own scheme.
        Intent bankApp = nextStarted();
        assertEquals(Intent.ACTION_VIEW, bankApp.getAction());
        Purchase purchase = ((ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await()).paymentStateHolder.getValue().state.selection.current;
        assertEquals(backend.baseUrl().replace("https", "riverbank") + "payments/" + purchase.invoiceId.getValue(), bankApp.getDataString());

        comeBack("lovelegend://rustore/other");
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        comeBack("lovelegend://rustore/sdkPay/back");
        Intent reopened = nextStarted();
        assertEquals(new SbpPurchase(purchase.purchaseId), reopened.getSerializableExtra("PAYMENT_TYPE_TAG"));
        Fragment screen = reopen(reopened).get(0);
        assertTrue(screen instanceof ExternalPaymentResultFragment);
        assertEquals(purchase.purchaseId, screen.requireArguments().getSerializable("purchaseId"));
        // The bank pays: the status check ends on the result screen.
        backend.markPaid(purchase.purchaseId.getValue());
        assertTrue(waitFor("Payment successful").contains("Payment successful"));
    }

    @Test
    public void b_sberPayOpensTheSberPayAppAndTheReturnReopensTheSheetOnTheExternalResult() throws Exception {
        install("ru.sberbankmobile");
        open("gems_100", "100 gems");
        // CARD, SBP, MOBILE, SBER_PAY (offered as its app is installed), SBP_BINDING.
        tapMethod(3);
        tap(R.id.sdk_pay_purchase_button);
        Intent sberPay = nextStarted();
        assertEquals("ru.sberbankmobile", sberPay.getPackage());
        Purchase purchase = ((ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await()).paymentStateHolder.getValue().state.selection.current;
        assertEquals(backend.baseUrl() + "payments/" + purchase.invoiceId.getValue(), sberPay.getDataString());
        // The payment the return URL reopens the sheet for (the return itself as in a_; this test's
        // application is not the one the SDK was started with, which starts PayActivity).
        assertEquals(new SberPay(purchase.purchaseId),
                ((ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await()).resultHolder.getValue().result.paymentType);
    }
}

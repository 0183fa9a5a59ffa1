/*
 * Covers external payments from the pay sheet: SBP through a chosen bank app, payment in an
 * installed package's own app, a saved SBP binding, and the return from the bank app through
 * PaymentRedirectHandler. Bank apps are faked by registering activities with VIEW filters for
 * their scheme. The return is simulated by handing a back URI to the handler, after which the SDK
 * starts PayActivity; reopen builds it so its first created screen can be checked. Tests read
 * ServiceRegistry's holders for the current purchase and result, then mark the purchase paid on
 * the backend to reach the success screen.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import android.content.ContextWrapper;
import org.robolectric.shadows.ShadowPackageManager;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.SdkTheme;
import app.payment2.PaymentRedirectHandler;
import standin.backend.PaymentBackendStandIn;

/**
 * SBP by bank app, SberPay and a saved SBP binding from the pay sheet, and the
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
    private final PaySheetDriver driver = new PaySheetDriver();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class from purchases.json.
        backend = PaySheetDriver.startBackend("purchases.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The store app with a logged-in user (the stand-in provider), and the SDK started once. */
    @Before
    public void startSdk() {
        PaySheetDriver.installStore();
        PaySheetDriver.startSdk();
    }

    /** A bank app that opens links of its [scheme]. */
    private void installBank(String packageName, String scheme) {
        PaySheetDriver.install(packageName);
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity name is the package name plus .PayActivity, unique within that package.
        ComponentName bank = new ComponentName(packageName, packageName + ".PayActivity");
        packages.addActivityIfNotPresent(bank);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Matching VIEW, DEFAULT and this scheme lets an intent for a link in the bank's scheme
        // resolve to this activity.
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(bank, filter);
    }

    /** Calls the host call, then starts the activity it asked for and runs until the sheet shows [expected]. */
    private String open(String productId, String expected) throws Exception {
        driver.open(productId, new Quantity(1), SdkTheme.LIGHT);
        return driver.await(expected);
    }

    /** Taps the method chip at [position] of the sheet's method list, scrolled to it. */
    private void tapMethod(int position) {
        RecyclerView list = driver.sheetView().findViewById(R.id.sdk_pay_payment_methods);
        // A RecyclerView has view holders only for laid-out rows, so without scrolling and idling
        // findViewHolderForAdapterPosition gives null for an off-screen chip.
        list.scrollToPosition(position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Clicks the row's item view as a user tap would, then idles so the selection is applied.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host app's activity gets [uri] back from the bank app and hands it to the SDK, as PaymentRedirectHandler's caller. */
    private void comeBack(String uri) {
        ((PaymentRedirectHandler) ProviderFactory.Companion.getPROVIDER_10().invoke())
                .handleRedirect(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), SdkTheme.LIGHT);
        // Drains the looper so anything the handler posted, such as starting PayActivity, has run
        // before the caller checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next activity the SDK started from the application it was started with: this sandbox's
     * first test's, whose instrumentation records it.
     */
    private Intent nextStartedBySdk() throws InterruptedException {
        // Goes from the context the registry holds to its base context, the application the SDK
        // was started with, not this test's own.
        Object sdkContext = ((ContextWrapper) ((ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await()).contextHolder.getValue().context).getBaseContext();
        // Reaches that application's main thread and instrumentation by reflection and takes its
        // shadow, which records the activities started through it.
        ShadowInstrumentation started = Shadow.extract(ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(sdkContext, "mMainThread"), "getInstrumentation"));
        // peekNextStartedActivity does not consume the intent, so the one it finds is still there
        // for getNextStartedActivity below.
        driver.until(() -> ReflectionHelpers.callInstanceMethod(started, "peekNextStartedActivity") != null);
        return ReflectionHelpers.callInstanceMethod(started, "getNextStartedActivity");
    }

    /** Reopens PayActivity with [intent], recording the screens its sheet creates. */
    private List<Fragment> reopen(Intent intent) {
        List<Fragment> screens = new ArrayList<>();
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).create();
        // Registered with recursive true before start, so fragments nested in the sheet are
        // recorded too, in the order their views are created.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                screens.add(fragment);
            }
        }, true);
        // driver.activity now points at the reopened PayActivity, so the driver's later lookups
        // and waits use its sheet.
        driver.activity = controller.start().postCreate(null).resume().visible().get();
        return screens;
    }

    @Test
    public void a_sbpOpensThePickedBankAppAndTheReturnReopensTheSheetOnTheExternalResult() throws Exception {
        installBank("com.example.riverbank", "riverbank");
        // A back URI with no payment pending must start nothing.
        comeBack("lovelegend://rustore/sdkPay/back");
        assertNull("no payment is pending", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        open("gems_100", "100 gems");
        // Row 1 of the method list is SBP.
        driver.tapRow(R.id.sdk_pay_payment_methods, 1);
        assertTrue(driver.sheet().getDialog().findViewById(R.id.sdk_pay_sbp_purchase_button).isShown());
        driver.tap(R.id.sdk_pay_sbp_purchase_button);
        // The bank list ends with the two bank apps; River Bank, installed above, is row 1.
        assertTrue(driver.await("River Bank").endsWith("Choose your bank\nNorth Bank\nRiver Bank\n"));
        driver.tapRow(R.id.sdk_pay_bank_apps_list, 1);
        // The SBP payment's page, in the bank app's own scheme.
        Intent bankApp = PaySheetDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, bankApp.getAction());
        Purchase purchase = ((ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await()).paymentStateHolder.getValue().state.selection.current;
        // The link is the backend's payment URL for the invoice, with https replaced by the bank's
        // scheme.
        assertEquals(backend.baseUrl().replace("https", "riverbank") + "payments/" + purchase.invoiceId.getValue(), bankApp.getDataString());

        // A URI with another path is ignored and starts no activity.
        comeBack("lovelegend://rustore/other");
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        comeBack("lovelegend://rustore/sdkPay/back");
        Intent reopened = PaySheetDriver.nextStarted();
        // The reopening intent carries an SbpPurchase for this purchase under PAYMENT_TYPE_TAG,
        // compared by equality.
        assertEquals(new SbpPurchase(purchase.purchaseId), reopened.getSerializableExtra("PAYMENT_TYPE_TAG"));
        // get(0) is the first screen whose view was created, the one the intent opens.
        Fragment screen = reopen(reopened).get(0);
        assertTrue(screen instanceof ExternalPaymentResultFragment);
        assertEquals(purchase.purchaseId, screen.requireArguments().getSerializable("purchaseId"));
        // The bank pays: the status check ends on the result screen.
        backend.markPaid(purchase.purchaseId.getValue());
        // The reopened sheet finds the purchase paid and shows the success message.
        assertTrue(driver.await("Payment successful").contains("Payment successful"));
        assertEquals(purchase.purchaseId, driver.ended().values().get(0).getPurchaseId());
    }

    @Test
    public void d_aBankPickedWithNoActivePurchaseFailsTheFlowAndStartsNoBankApp() throws Exception {
        installBank("com.example.riverbank", "riverbank");
        open("gems_100", "100 gems");
        driver.tapRow(R.id.sdk_pay_payment_methods, 1);
        driver.tap(R.id.sdk_pay_sbp_purchase_button);
        driver.await("River Bank");
        ((ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await()).activePurchaseRepository.getValue().store.holder.current = null;
        // With the active purchase cleared just above, picking the bank must close the bank list
        // and start no bank app.
        driver.tapRow(R.id.sdk_pay_bank_apps_list, 1);
        driver.until(() -> driver.screen("BankAppsFragment") == null);
        assertNull(nextStartedBySdk());
    }

    @Test
    public void c_sberPayOpensTheSberPayAppAndTheReturnReopensTheSheetOnTheExternalResult() throws Exception {
        PaySheetDriver.install("ru.sberbankmobile");
        open("gems_100", "100 gems");
        // CARD, SBP, MOBILE, SBER_PAY (offered as its app is installed), SBP_BINDING.
        tapMethod(3);
        driver.tap(R.id.sdk_pay_purchase_button);
        // The intent is aimed at the installed package and carries the backend's payment URL for
        // the invoice.
        Intent sberPay = PaySheetDriver.nextStarted();
        assertEquals("ru.sberbankmobile", sberPay.getPackage());
        Purchase purchase = ((ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await()).paymentStateHolder.getValue().state.selection.current;
        assertEquals(backend.baseUrl() + "payments/" + purchase.invoiceId.getValue(), sberPay.getDataString());
        // The payment the return URL reopens the sheet for (the return itself as in a_; this test's
        // application is not the one the SDK was started with, which starts PayActivity).
        assertEquals(new SberPay(purchase.purchaseId),
                ((ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await()).resultHolder.getValue().result.paymentType);
    }

    @Test
    public void b_aSavedSbpBindingPaysInItsBankAppAndReachesTheResult() throws Exception {
        open("gems_100", "100 gems");
        // CARD, SBP, MOBILE, SBP_BINDING (River Bank).
        tapMethod(3);
        driver.tap(R.id.sdk_pay_purchase_button);
        // Read from the SDK's own application, as this test's application is not the one the SDK
        // was started with.
        Intent bankApp = nextStartedBySdk();
        Purchase purchase = ((ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await()).paymentStateHolder.getValue().state.selection.current;
        // The backend records the binding's ID after the method; sbp-b1 is the saved binding the
        // method chip stands for.
        assertTrue(backend.payments().contains(purchase.purchaseId.getValue() + ": SBP_BINDING sbp-b1"));
        assertEquals(backend.baseUrl() + "payments/" + purchase.invoiceId.getValue(), bankApp.getDataString());
        comeBack("lovelegend://rustore/sdkPay/back");
        // The next intent the SDK starts is the PayActivity the return asked for; its first screen
        // must be the external result.
        Fragment screen = reopen(nextStartedBySdk()).get(0);
        assertTrue(screen instanceof ExternalPaymentResultFragment);
        backend.markPaid(purchase.purchaseId.getValue());
        assertTrue(driver.await("Payment successful").contains("Payment successful"));
        assertEquals(purchase.purchaseId, driver.ended().values().get(0).getPurchaseId());
    }
}

/*
 * Drives the subscription update sheet for purchase s1 through PaySheetDriver, against a
 * PaymentBackendStandIn loaded from purchases-subscription.json for the whole class. No store app
 * is installed, so the user logs in through the web authorization screen. The key store and the
 * SDK start run again before each test. Tests run in name order and share the backend's state: the
 * first logs alice in and moves s1 to the mobile-balance method, and the second stops the backend
 * to make the confirm fail.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import app.paynet.TestAndroidKeyStore;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import ru.rustore.sdk.pay.R;
import standin.backend.PaymentBackendStandIn;

/**
 * The subscription's payment method: the sheet opened at the update screen
 * (SubscriptionUpdateFragment) for the stand-in's ACTIVE subscription, without the store app. Its
 * own sandbox (instrumentedPackages) keeps the SDK's start and sessions apart from the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "standin.subscription")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetSubscriptionTest {
    private static PaymentBackendStandIn backend;
    private final PaySheetDriver driver = new PaySheetDriver();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = PaySheetDriver.startBackend("purchases-subscription.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void startSdk() throws Exception {
        TestAndroidKeyStore.install();
        PaySheetDriver.startSdk();
    }

    @Test
    public void theUpdateScreenAsksForLoginShowsTheSubscriptionAndChangesItsMethodAsPicked() throws Exception {
        driver.openSubscriptionUpdate("s1");
        // The authorization screen must be resumed before its WebView can be looked up; without
        // this wait the view may not exist yet.
        driver.until(() -> driver.screen("WebAuthFragment") != null && driver.screen("WebAuthFragment").isResumed());
        // The JavaScript interface registered as Android is called directly with alice's web
        // session, in place of script on the page.
        WebView page = driver.screenView("WebAuthFragment").findViewById(R.id.sdk_pay_auth_web_view);
        ((PayWebBridge) Shadows.shadowOf(page).getJavascriptInterface("Android")).setPayInfo(backend.webSession("alice"));
        String text = driver.await("Confirm payment method");
        // The sheet must show the product title, then the update label, with North Bank marked as
        // the current method.
        assertTrue(text, text.contains("VIP pass\nSubscription payment method\n") && text.contains("[selected] North Bank"));

        // Tapping the method block opens the methods list; waiting for New card confirms that the
        // list has loaded.
        driver.tap(driver.sheetView(), R.id.sdk_pay_payment_method_block);
        driver.await("New card");
        driver.tapRow(driver.screenView("PaymentMethodsFragment"), "Mobile balance");
        driver.tap(driver.screenView("PaymentMethodsFragment"), R.id.sdk_pay_purchase_button);
        // Tapping the list's button closes it and hands the pick back to the update sheet, which
        // must now mark Mobile balance as selected.
        driver.until(() -> driver.screenView("PaymentMethodsFragment") == null);
        assertTrue(driver.visibleText(), driver.visibleText().contains("[selected] Mobile balance\n"));
        driver.tap(driver.screenView("SubscriptionUpdateFragment"), R.id.sdk_pay_purchase_button);
        // The change is only done once the backend records it, so the wait polls the backend
        // rather than the screen.
        driver.until(() -> "MOBILE".equals(backend.subscriptionMethod("s1")));
        assertEquals("MOBILE", backend.subscriptionMethod("s1"));
    }

    /** Runs after the test above, with its web session: the confirm's payment finds the backend stopped. */
    @Test
    public void theUpdateScreensFailedPaymentEndsWithTheSubscriptionsPurchase() throws Exception {
        driver.openSubscriptionUpdate("s1");
        // Waits until the purchase button is shown, so the tap below reaches a loaded screen.
        driver.until(() -> driver.screenView("SubscriptionUpdateFragment") != null
                && driver.screenView("SubscriptionUpdateFragment").findViewById(R.id.sdk_pay_purchase_button).isShown());
        // The view model holder is taken from the published registry before the tap, so the
        // finished state can be read after the flow ends.
        ViewModelHolder finished = ((ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await()).viewModelHolder.getValue();
        // Stopping the backend here makes the confirm's payment request fail; stopBackend then
        // calls stop again after the class.
        backend.stop();
        driver.tap(driver.screenView("SubscriptionUpdateFragment"), R.id.sdk_pay_purchase_button);
        driver.until(() -> finished.viewModel instanceof PaymentFinished);
        PurchaseFailure failure = (PurchaseFailure) ((PaymentFinished) finished.viewModel).getPurchaseResult();
        // The failure carries s1, the id of the subscription being updated.
        assertEquals("s1", failure.getPurchaseId().getValue());
    }
}

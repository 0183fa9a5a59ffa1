/*
 * Drives the pay sheet through PaySheetDriver against PaymentBackendStandIn loaded with
 * purchases-captcha.json, so that opening a product leads to SecurityCheckFragment and not to the
 * purchase screen. The tests run in name order and share one backend per class. Each test starts
 * the store and the SDK again, and startSdk skips a second init. The check's outcomes are driven
 * by calling the WebViewCallbackBridge that the page registered as its "Android" JavaScript
 * interface.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import java.time.Duration;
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
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.pay.model.SdkTheme;
import standin.backend.PaymentBackendStandIn;

/**
 * The security check (captcha) on the pay sheet, against the backend stand-in with a user who
 * must pass it before a purchase is created. The check page is the captcha service's and is not
 * served: the test hands the stand-in the text the user typed and calls the page's bridge as the
 * page would. Its own sandbox (instrumentedPackages) keeps the SDK's one start on this stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = {"standin.store", "standin.captcha"})
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetCaptchaTest {
    // Started once for the class and stopped after it, so both tests see the same list of recorded
    // payments.
    private static PaymentBackendStandIn backend;
    private final PaySheetDriver driver = new PaySheetDriver();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = PaySheetDriver.startBackend("purchases-captcha.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void startSdk() {
        PaySheetDriver.installStore();
        PaySheetDriver.startSdk();
        // A 10 ms step makes each wait move the looper clock, so screens that leave finish their
        // animations.
        driver.step = Duration.ofMillis(10);
    }

    /** The check page the sheet shows in place of the purchase, and the bridge the page calls. */
    private WebViewCallbackBridge checkPage() throws InterruptedException {
        driver.open("gems_100", new Quantity(1), SdkTheme.LIGHT);
        driver.until(() -> driver.screenView("SecurityCheckFragment") != null);
        WebView page = driver.screenView("SecurityCheckFragment").findViewById(R.id.sdk_pay_security_check_web_view);
        // The page URL carries the sheet's theme, light for SdkTheme.LIGHT.
        assertEquals(backend.securityCheckUrl() + "?theme=light", Shadows.shadowOf(page).getLastLoadedUrl());
        // The cast expects the interface registered under "Android" to be a WebViewCallbackBridge;
        // any other object fails with ClassCastException.
        return (WebViewCallbackBridge) Shadows.shadowOf(page).getJavascriptInterface("Android");
    }

    @Test
    public void a_closingTheCheckCancelsThePurchaseAndAPageErrorFailsIt() throws Exception {
        // Closing the check ends the host call as cancelled; the second checkPage call then opens
        // a fresh purchase with a new result.
        checkPage().handleClose();
        driver.ended().assertError(RuStorePaymentException.ProductPurchaseCancelled.class);
        checkPage().handleError("Captcha service unavailable");
        // A page error shows its message on a result screen with an OK button, and tapping OK ends
        // the call with a ProductPurchaseException.
        assertEquals("Captcha service unavailable\nOK\n", driver.await("OK"));
        ((ResultFragment) driver.screen("ResultFragment")).getBtnOk().performClick();
        driver.ended().assertError(RuStorePaymentException.ProductPurchaseException.class);
        // Neither outcome created a payment at the backend.
        assertTrue(backend.payments().isEmpty());
    }

    @Test
    public void b_thePassedCheckGoesBackToThePurchaseAndTheCardPaymentIsCreated() throws Exception {
        WebViewCallbackBridge page = checkPage();
        // passSecurityCheck returns true once the backend accepts the typed text; it runs before
        // handleSuccess so that the check is already passed when the sheet goes back to the
        // purchase.
        assertTrue(backend.passSecurityCheck("W7XK"));
        page.handleSuccess();
        String text = driver.await("Continue to payment of 99");
        assertTrue(text, text.contains("Continue to payment of 99") && driver.screenView("SecurityCheckFragment") == null);
        driver.tap(driver.screenView("PurchaseCreationFragment"), R.id.sdk_pay_purchase_button);
        driver.until(() -> driver.screenView("PaymentFragment") != null);
        // Exactly one payment is recorded, and its record ends with its method, CARD.
        assertTrue(backend.payments().toString(), backend.payments().size() == 1 && backend.payments().get(0).endsWith(" CARD"));
    }
}

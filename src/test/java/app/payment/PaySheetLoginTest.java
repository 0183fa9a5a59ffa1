/*
 * Drives the pay sheet through a web login for an anonymous user. Each test opens a subscription,
 * waits for the WebAuthFragment screen and checks that its WebView loaded the backend's login URL.
 * It then either cancels the dialog or feeds the page's JavaScript bridge a session the backend
 * issued. One backend serves both tests for the whole class. Before each test the test key store
 * is installed ahead of the SDK start. Name order runs a_ before b_, so the cancelled case is
 * checked while the session is still anonymous.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.webkit.WebView;
import app.paynet.TestAndroidKeyStore;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;
import java.util.concurrent.TimeUnit;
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
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.pay.model.SdkTheme;
import ru.rustore.sdk.pay.model.UserAuthorizationStatus;
import standin.backend.PaymentBackendStandIn;

/**
 * Web login without the store app: a subscription asks an anonymous user to log in on the
 * sign-in page (WebAuthFragment); the test calls the page's bridge as the page would, with the
 * session JSON the stand-in issued. Its own sandbox (instrumentedPackages) keeps the SDK's start
 * and sessions apart from the other sheet tests.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "standin.login")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetLoginTest {
    /**
     * Shared by both tests; created in startBackend and stopped after the last test.
     */
    private static PaymentBackendStandIn backend;
    private final PaySheetDriver driver = new PaySheetDriver();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Loaded from purchases.json, the same data PaySheetResultTest and PaySheetSbpTest use,
        // each in its own sandbox.
        backend = PaySheetDriver.startBackend("purchases.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** No store app: the SDK started once, the anonymous session's key kept by the test key store. */
    @Before
    public void startSdk() throws Exception {
        TestAndroidKeyStore.install();
        PaySheetDriver.startSdk();
    }

    /** Opens the sheet for [productId] and runs until it shows the screen tagged [tag]. */
    private void open(String productId, String tag) throws Exception {
        driver.open(productId, null, SdkTheme.LIGHT);
        // A fragment found by tag may still be starting, so the wait also requires it to be
        // resumed; screen(tag) is looked up twice on each poll.
        driver.until(() -> driver.screen(tag) != null && driver.screen(tag).isResumed());
    }

    /**
     * Subscribes to the single and alternates a 10 ms wait with draining the main looper, because
     * under Robolectric work posted to the main thread runs only when the test idles it; returns
     * the first value and fails the test on an error.
     */
    private static <T> T await(Single<T> single) throws InterruptedException {
        TestObserver<T> observer = single.test();
        while (!observer.await(10, TimeUnit.MILLISECONDS)) Shadows.shadowOf(Looper.getMainLooper()).idle();
        return observer.assertNoErrors().values().get(0);
    }

    /** The login page of the sheet: its address, and the bridge the page calls. */
    private PayWebBridge loginPage() {
        WebAuthFragment page = (WebAuthFragment) driver.screen("WebAuthFragment");
        WebView webView = page.getView().findViewById(R.id.sdk_pay_auth_web_view);
        // Fails unless the login URL was the last one loaded, so the bridge returned belongs to
        // the login page.
        assertEquals(backend.loginUrl(), Shadows.shadowOf(webView).getLastLoadedUrl());
        // The bridge is looked up by the name Android it was registered under; the cast fails if
        // some other object holds that name.
        return (PayWebBridge) Shadows.shadowOf(webView).getJavascriptInterface("Android");
    }

    @Test
    public void a_cancellingTheLoginPageLeavesTheAnonymousSession() throws Exception {
        open("vip_month", "WebAuthFragment");
        loginPage();
        // Cancelling the dialog ends the caller's flow as cancelled; the check after it shows the
        // anonymous session was not authorised.
        driver.sheet().getDialog().cancel();
        driver.ended().assertError(RuStorePaymentException.ProductPurchaseCancelled.class);
        assertEquals(UserAuthorizationStatus.UNAUTHORIZED, await(PaymentSdk.getUserAuthorizationStatus()));
    }

    @Test
    public void b_afterTheLoginTheSessionIsAuthorisedAndTheSubscriptionIsBoughtWithIt() throws Exception {
        open("vip_month", "WebAuthFragment");
        // setPayInfo gets the session JSON the backend issues for that user, as the page would
        // after a successful sign-in.
        loginPage().setPayInfo(backend.webSession("alice"));
        String text = driver.await("VIP pass");
        // The sheet now shows the logged-in user's line and the offer's trial line; the text is
        // passed as the message so a failure shows the whole screen.
        assertTrue(text, text.contains("User alice\n"));
        assertTrue(text, text.contains("7 days for 0 ₽\n"));
        assertEquals(UserAuthorizationStatus.AUTHORIZED, await(PaymentSdk.getUserAuthorizationStatus()));
    }
}

/*
 * Opens the purchase sheet through PaymentSdk.purchase using PaySheetDriver, and checks what the
 * real screens show and what the host's result observer receives, against a PaymentBackendStandIn
 * loaded from purchases.json for the whole class. Before each test the store app is installed with
 * its payment info provider, and the SDK is started. Tests run in name order, hence the letter
 * prefixes. Most open the sheet, wait for an expected text and then assert on the visible text,
 * the driver's ended result, a started intent or the themes the backend recorded. Static flags on
 * PaymentInfoProviderStandIn are changed inside a test and restored in finally, so later tests see
 * the default session.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity;
import ru.rustore.sdk.pay.model.PreferredPurchaseType;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.SdkTheme;
import standin.backend.PaymentBackendStandIn;
import standin.store.PaymentInfoProviderStandIn;

/**
 * The pay sheet opened through the host call PaymentSdk.purchase, on the real
 * screens in PayActivity, against the backend stand-in's example files. Its own sandbox
 * (instrumentedPackages) keeps the SDK's one start apart from PaymentSdkStartTest's.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "standin.store")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetTest {
    private static PaymentBackendStandIn backend;
    private final PaySheetDriver driver = new PaySheetDriver();

    @BeforeClass
    public static void startBackend() throws Exception {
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

    /** Opens the sheet for two of [productId] and runs until it shows [expected]. */
    private String open(String productId, SdkTheme theme, String expected) throws Exception {
        driver.open(productId, new Quantity(2), theme);
        // The returned text is what callers assert on; expected must be text that appears only
        // after loading, such as a product title or the error screen's OK.
        return driver.await(expected);
    }

    @Test
    public void a_theSheetShowsTheProductItsPriceAndDiscountAndTheDefaultMethod() throws Exception {
        String text = open("gems_100", SdkTheme.LIGHT, "100 gems");
        // Two at 99 RUB (198, struck through), less the 30 RUB of bonuses the user spends; the
        // backend preselects the new card.
        assertTrue(text, text.startsWith("100 gems\nOne-time purchase\n168 ₽\n198 ₽\n"));
        // The text marks the chosen method row with [selected], so this checks the default pick.
        assertTrue(text, text.contains("[selected] New card\n"));
        // The button repeats the discounted total, 168 rather than 198, and the consent line
        // follows it.
        assertTrue(text, text.contains("Continue to payment of 168 ₽\nBy paying, you accept the terms of the offer\n"));
    }

    @Test
    public void b_aSubscriptionShowsItsTariffPeriods() throws Exception {
        String text = open("vip_month", SdkTheme.LIGHT, "VIP pass");
        // The trial of seven days at 0 comes first, then the main price of 299 for the periods
        // after it.
        assertTrue(text, text.contains("7 days for 0 ₽\n0 ₽\nThen 299 ₽\n"));
    }

    @Test
    public void c_cancellingHandsCancelledBackAndFinishesTheActivity() throws Exception {
        open("gems_100", SdkTheme.LIGHT, "100 gems");
        // Cancelling the dialog must end the host's call with ProductPurchaseCancelled and close
        // PayActivity.
        driver.sheet().getDialog().cancel();
        driver.ended().assertError(RuStorePaymentException.ProductPurchaseCancelled.class);
        assertTrue(driver.activity.isFinishing());
    }

    @Test
    public void d_anUnknownProductShowsTheErrorScreenWhoseOkHandsTheFailureBack() throws Exception {
        // An unknown product id makes loading fail, so the wait is for the error screen's OK
        // button rather than for a title.
        String text = open("no_such_product", SdkTheme.LIGHT, "OK");
        // The whole visible text is the exception's class name and the button, so no product
        // detail is shown.
        assertEquals("RuStorePaymentNetworkException\nOK\n", text);
        ResultFragment screen = (ResultFragment) driver.screen("ResultFragment");
        // Pressing OK, not cancelling, hands the failure back, so the error is
        // ProductPurchaseException rather than the cancellation seen in the test above.
        screen.getBtnOk().performClick();
        driver.ended().assertError(RuStorePaymentException.ProductPurchaseException.class);
        assertTrue(driver.activity.isFinishing());
    }

    @Test
    public void e_theOfferLinkOpensThePaymentConditions() throws Exception {
        open("gems_100", SdkTheme.LIGHT, "100 gems");
        // Taps link 0 in the offer consent text.
        driver.tapLink(R.id.sdk_pay_offer_consent, 0);
        // Robolectric records activities started on the application instead of launching them, so
        // the view intent is read back from there.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://money.mail.ru/img/cards_conditions.pdf", opened.getDataString());
    }

    @Test
    public void f_theCallersThemeGoesWithTheRequests() throws Exception {
        open("gems_100", SdkTheme.DARK, "100 gems");
        List<String> themes = backend.uiThemes();
        // Only the last recorded request is checked: the payment extras request must carry the
        // DARK theme that was passed to open.
        assertTrue(themes.toString(), themes.get(themes.size() - 1).matches("api/v3/purchases/.+/payment/extras: DARK"));
    }

    @Test
    public void g_theTestPaymentMarkerShowsOnlyWhenTheStoreSessionIsInSandboxMode() throws Exception {
        // Calls purchase directly instead of driver.open, so the activity can be built by hand
        // below while the IO scheduler is held.
        driver.result = PaymentSdk.purchase(RuntimeEnvironment.getApplication(), new ProductPurchaseParams(new ProductId("gems_100"),
                new Quantity(2), null, null, null, null, PreferredPurchaseType.ONE_STEP), SdkTheme.LIGHT).test();
        // This is the intent the purchase call asked the application to start, which is used to
        // build PayActivity.
        Intent started = PaySheetDriver.nextStarted();
        // The sheet while it loads (its requests held back), then with the product.
        TestScheduler held = new TestScheduler();
        // Every IO scheduler the SDK asks for becomes the one TestScheduler, so requests queued
        // during setup do not run until triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
        String text;
        try {
            // setup takes the activity through create, start and resume, so the loading sheet is
            // on screen when its text is read.
            driver.activity = Robolectric.buildActivity(PayActivity.class, started).setup().get();
            text = driver.visibleText();
        } finally {
            // The handler is reset in finally so that later code gets real IO scheduling even if
            // setup throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Releases the held requests; the loaded text is appended to the loading text, so one
        // check covers both states.
        held.triggerActions();
        text += driver.await("100 gems");
        assertTrue(text, text.contains("100 gems"));
        // Without the sandbox flag, the marker shows neither while loading nor after.
        assertFalse(text, text.contains("Test payment"));
        // The first sheet is cancelled and its end awaited before a second sheet is opened.
        driver.sheet().getDialog().cancel();
        driver.ended();
        // With the provider's sandbox flag set, the session is in sandbox mode, and the marker
        // must lead the text, above the title.
        PaymentInfoProviderStandIn.sandbox = true;
        try {
            text = open("gems_100", SdkTheme.LIGHT, "100 gems");
            assertTrue(text, text.startsWith("Test payment\n100 gems\n"));
        } finally {
            PaymentInfoProviderStandIn.sandbox = false;
        }
    }
}

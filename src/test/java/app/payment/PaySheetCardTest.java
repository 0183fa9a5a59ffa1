/*
 * Opens the sheet for gems_100 through PaySheetDriver, acts on screens by tag and view id, and
 * checks the payments PaymentBackendStandIn records. Each record is a string whose part before the
 * first colon is the purchase id and whose end names the method. The tests run in name order, a_
 * to f_, and share the backend's growing payment list. The bank's redirect is driven by calling
 * the page's WebViewClient directly, and a purchase that should succeed is first marked paid at
 * the backend.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.After;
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
import ru.rustore.sdk.pay.model.SdkTheme;
import standin.backend.PaymentBackendStandIn;

/**
 * Card payments and the method list on the pay sheet, opened through the host call
 * PaymentSdk.purchase against the backend stand-in's example files, as PaySheetTest opens it. Its own
 * sandbox (another instrumentedPackages set) keeps the SDK's one start, on this class's backend,
 * apart from PaySheetTest's.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = {"standin.store", "app.paynet"})
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetCardTest {
    // Shared by every test in name order, so payments from earlier tests stay in its list.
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

    /** The store app and the SDK started once; waits move the clock on, so screens that leave end their animations. */
    @Before
    public void startSdk() {
        PaySheetDriver.installStore();
        PaySheetDriver.startSdk();
        driver.step = Duration.ofMillis(10);
    }

    /** The sheet is closed, and what its flow still does lands before the next test opens one. */
    @After
    public void closeSheet() throws InterruptedException {
        // No activity means no test opened a sheet, so there is nothing to close.
        if (driver.activity == null) return;
        PaymentBottomSheet sheet = driver.sheet();
        // The sheet or its dialog may already be gone after a result screen ended the flow.
        if (sheet != null && sheet.getDialog() != null) sheet.getDialog().cancel();
        // Fifty looper steps of 10 ms each let the cancelled flow's callbacks land before the next
        // test's sheet opens.
        for (int i = 0; i < 50; i++) driver.idle();
    }

    private String open(String productId) throws Exception {
        driver.open(productId, new Quantity(1), SdkTheme.LIGHT);
        // Returns once the pay button's text shows, or after about ten seconds with whatever text
        // was visible then.
        return driver.await("Pay ");
    }

    @Test
    public void a_theFullListShowsEveryOfferedMethodAndThePickReturnsSelected() throws Exception {
        open("gems_100");
        driver.tap(driver.sheetView(), R.id.sdk_pay_payment_method_block);
        driver.await("North Bank");
        StringBuilder list = new StringBuilder();
        PaySheetDriver.collect(driver.screenView("PaymentMethodsFragment"), list);
        // collect writes one name per line, in the order the list shows them.
        assertTrue(list.toString(), list.toString().contains("SBP\nMobile balance\nRiver Bank\nNorth Bank\nNew card\n"));
        driver.tapRow(driver.screenView("PaymentMethodsFragment"), "Mobile balance");
        driver.tap(driver.screenView("PaymentMethodsFragment"), R.id.sdk_pay_purchase_button);
        driver.until(() -> driver.screenView("PaymentMethodsFragment") == null);
        String text = driver.visibleText();
        // The picked method comes back on the purchase screen, prefixed by collect's [selected]
        // marker from the selected background.
        assertTrue(text, text.contains("[selected] Mobile balance\n") && driver.screenView("PaymentMethodsFragment") == null);
    }

    /** The card form's page (PaymentFragment) after the payment was created, or null. */
    private android.webkit.WebView cardPage() throws InterruptedException {
        driver.until(() -> driver.screenView("PaymentFragment") != null);
        View page = driver.screenView("PaymentFragment");
        // until gives up without failing after its limit, so this returns null when no payment
        // page appeared.
        return page == null ? null : page.findViewById(R.id.sdk_pay_payment_web_view);
    }

    /** The bank's page after a submit: it goes to the success or fail URL the payment was created with. */
    private void page(android.webkit.WebView web, String end) {
        // onPageStarted is called directly with the redirect URL ending in [end], as the web view
        // would call it on navigation; idling the looper then runs what the client posted.
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "https://api-m.rustore.ru/payment/redirect/" + end + "?orderId=1", null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastPayment() {
        // Payments pile up over the class's tests, so the last entry is the one this test created.
        return backend.payments().get(backend.payments().size() - 1);
    }

    @Test
    public void b_aNewCardPaymentOpensTheCardPageAndItsSuccessRedirectGoesOnToTheResult() throws Exception {
        open("gems_100");
        driver.tap(driver.sheetView(), R.id.sdk_pay_purchase_button);
        android.webkit.WebView web = cardPage();
        assertTrue(backend.payments().toString(), lastPayment().endsWith(" CARD"));
        // The purchase id is the record's text before the first colon.
        String purchaseId = lastPayment().split(":")[0];
        // Stripping the last path segment leaves the payments path under the backend's base URL,
        // so the page loaded is one payment's page.
        assertEquals(backend.baseUrl() + "payments/", Shadows.shadowOf(web).getLastLoadedUrl().replaceAll("[^/]+$", ""));
        // Marked paid before the success redirect, so the status check that follows finds the
        // purchase paid.
        backend.markPaid(purchaseId);
        page(web, "success");
        succeeded(purchaseId);
    }

    /** The paid purchase's status check ends on the success screen, which hands its result to the caller. */
    private void succeeded(String purchaseId) throws InterruptedException {
        String text = driver.await(driver.activity.getString(R.string.sdk_pay_payment_result_success_message));
        assertTrue(text, text.contains(driver.activity.getString(R.string.sdk_pay_payment_result_success_message)));
        // Three seconds of looper time let the success screen close and hand its result to the
        // host call.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The host call's first value carries the same purchase id the backend recorded.
        assertEquals(purchaseId, driver.ended().values().get(0).getPurchaseId().getValue());
    }

    @Test
    public void c_theFailRedirectEndsTheCardPaymentWithTheFailure() throws Exception {
        open("gems_100");
        driver.tap(driver.sheetView(), R.id.sdk_pay_purchase_button);
        page(cardPage(), "fail");
        String text = driver.await("OK");
        // The fail redirect leads to ResultFragment with the new-card failure text and an OK
        // button.
        assertTrue(text, text.contains("Payment by new card failed\nOK\n") && driver.screenView("ResultFragment") != null);
    }

    @Test
    public void f_aSheetRecreatedByARotationStillOpensTheCardPage() throws Exception {
        open("gems_100");
        // The controller rebuilds the activity as a rotation does; the driver's activity must be
        // replaced because every sheet lookup goes through it.
        driver.activity = driver.controller.recreate().get();
        driver.await("Pay ");
        driver.tap(driver.sheetView(), R.id.sdk_pay_purchase_button);
        assertNotNull(cardPage());
    }

    @Test
    public void e_aSavedCardPaysWithItsBinding() throws Exception {
        open("gems_100");
        driver.tap(driver.sheetView(), R.id.sdk_pay_payment_method_block);
        driver.await("North Bank");
        driver.tapRow(driver.screenView("PaymentMethodsFragment"), "North Bank");
        driver.tap(driver.screenView("PaymentMethodsFragment"), R.id.sdk_pay_purchase_button);
        driver.until(() -> driver.screenView("PaymentMethodsFragment") == null);
        driver.tap(driver.screenView("PurchaseCreationFragment"), R.id.sdk_pay_purchase_button);
        // A saved card pays with its binding id, so the record ends with CARD_BINDING and the
        // binding.
        driver.until(() -> !backend.payments().isEmpty() && lastPayment().endsWith(" CARD_BINDING binding-4242"));
        assertTrue(backend.payments().toString(), lastPayment().endsWith(" CARD_BINDING binding-4242"));
        backend.markPaid(lastPayment().split(":")[0]);
        succeeded(lastPayment().split(":")[0]);
    }

    @Test
    public void d_theNewCardRowAsksForConsentAndSendsTheAnswerAsTapped() throws Exception {
        open("gems_100");
        driver.tapRow(driver.screenView("PurchaseCreationFragment"), "New card");
        driver.until(() -> driver.screenView("PspConsentFragment") != null);
        driver.tap(driver.screenView("PspConsentFragment"), R.id.sdk_pay_psp_consent_deny_button);
        // The deny tap sends DENIED to the backend and closes the consent screen.
        driver.until(() -> "DENIED".equals(backend.pspConsentStatus()) && driver.screenView("PspConsentFragment") == null);
        assertEquals("DENIED", backend.pspConsentStatus());
        // The consent screen has closed: the answer's reload of the payment extras reopened none.
        assertEquals(null, driver.screen("PspConsentFragment"));
        // Tapping New card again opens the consent once more, and this time it is granted.
        driver.tapRow(driver.screenView("PurchaseCreationFragment"), "New card");
        driver.until(() -> driver.screenView("PspConsentFragment") != null);
        driver.tap(driver.screenView("PspConsentFragment"), R.id.sdk_pay_psp_consent_grant_button);
        driver.until(() -> "GRANTED".equals(backend.pspConsentStatus()) && driver.screenView("PspConsentFragment") == null);
        assertEquals("GRANTED", backend.pspConsentStatus());
        assertEquals(null, driver.screen("PspConsentFragment"));
    }
}

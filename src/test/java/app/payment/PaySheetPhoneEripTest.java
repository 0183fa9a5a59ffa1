/*
 * Exercises the phone-balance and ERIP methods of a one-unit gems_100 purchase against a user
 * offered only those two. The phone path goes from the pay button to PurchaseWithPhoneFragment,
 * whose WebView the test sends to the success or fail redirect. The ERIP path shows
 * PurchaseWithEripFragment until the backend marks the purchase paid. Both paid paths end in
 * succeeded, which waits for the success text, lets the success screen's three seconds pass and
 * compares the purchase ID handed to the caller. Backend payment records read as purchase ID,
 * colon, method.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import app.paynet.TestAndroidKeyStore;
import androidx.fragment.app.Fragment;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import java.time.Duration;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.SdkTheme;
import standin.backend.PaymentBackendStandIn;

/**
 * Paying from the phone balance and by an ERIP bill on the pay sheet, against the backend
 * stand-in with a user whose methods are the phone balance (shown by default) and ERIP. Its own
 * sandbox (instrumentedPackages) keeps the SDK's one start on this stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = {"standin.store", "standin.bill"})
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetPhoneEripTest {
    private static PaymentBackendStandIn backend;
    private final PaySheetDriver driver = new PaySheetDriver();

    @BeforeClass
    public static void startBackend() throws Exception {
        // purchases-bill.json gives the user the phone balance and ERIP as methods, unlike the
        // purchases.json the other sheet tests load.
        backend = PaySheetDriver.startBackend("purchases-bill.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The SDK started once. */
    @Before
    public void startSdk() {
        PaySheetDriver.startSdk();
    }

    /** Opens the sheet for gems_100 and runs until it shows [expected]. */
    private String open(String expected) throws Exception {
        // Always one unit; expected is text the sheet must show first, such as the default
        // method's name.
        driver.open("gems_100", new Quantity(1), SdkTheme.LIGHT);
        return driver.await(expected);
    }

    /** Runs the main looper until the sheet shows its screen of [type]; gives that screen. */
    private <T extends Fragment> T shown(Class<T> type) throws InterruptedException {
        driver.until(() -> {
            // Screens are found by their class's simple name used as tag.
            Fragment screen = driver.screen(type.getSimpleName());
            // A created fragment is not enough: its view must exist and be shown, so the wait
            // covers inflation and layout too.
            return screen != null && screen.getView() != null && screen.getView().isShown();
        });
        return type.cast(driver.screen(type.getSimpleName()));
    }

    /** The operator's page after the number is confirmed: it goes to the success or fail URL the MOBILE payment was created with. */
    private void page(WebView page, String end) {
        // Only the WebViewClient's onPageStarted is invoked and no page loads, so the redirect is
        // given solely by this URL, ending in success or fail.
        Shadows.shadowOf(page).getWebViewClient().onPageStarted(page, "https://api.example/payment/redirect/" + end + "?orderId=1", null);
        // Runs whatever onPageStarted posted to the main thread before the caller checks the
        // screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The paid purchase ends on the success screen, which hands its result to the caller. */
    private void succeeded(String purchaseId) throws InterruptedException {
        String success = driver.activity.getString(R.string.sdk_pay_payment_result_success_message);
        String text = driver.await(success);
        assertTrue(text, text.contains(success));
        // Idling three seconds of virtual time lets the success screen close the sheet and hand
        // the result to driver.ended().
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(purchaseId, driver.ended().values().get(0).getPurchaseId().getValue());
    }

    @Test
    public void a_payingFromThePhoneBalanceShowsTheOperatorsPageWhoseSuccessGoesOnToTheResult() throws Exception {
        PaySheetDriver.installStore();
        open("Mobile balance");
        driver.tap(R.id.sdk_pay_purchase_button);
        PurchaseWithPhoneFragment phone = shown(PurchaseWithPhoneFragment.class);
        // payments() keeps records in creation order, so the last one is this purchase's; a record
        // "p1: MOBILE" gives purchase ID p1 at the split below.
        String payment = backend.payments().get(backend.payments().size() - 1);
        assertTrue(payment, payment.endsWith(": MOBILE"));
        WebView page = phone.requireView().findViewById(R.id.sdk_pay_mobile_phone_payment_web_view);
        assertTrue(page.isShown());
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        // The operator's page is served by the backend under its payments/ path.
        assertTrue(url, url.startsWith(backend.baseUrl() + "payments/"));
        String purchaseId = payment.split(":")[0];
        // Marked paid before the success redirect, so the status check that follows finds the
        // purchase paid.
        backend.markPaid(purchaseId);
        page(page, "success");
        succeeded(purchaseId);
    }

    @Test
    public void b_payingByAnEripBillShowsTheBillsPurchaseUntilThePurchaseIsPaid() throws Exception {
        PaySheetDriver.installStore();
        open("ERIP");
        // Row 1 of the method list is ERIP; row 0 is the phone balance selected by default.
        driver.tapRow(R.id.sdk_pay_payment_methods, 1);
        driver.tap(R.id.sdk_pay_erip_purchase_button);
        PurchaseWithEripFragment erip = shown(PurchaseWithEripFragment.class);
        // The ERIP payment is created after the screen shows, so the test waits for its record
        // instead of reading the list at once.
        driver.until(() -> backend.payments().get(backend.payments().size() - 1).endsWith(": ERIP"));
        String payment = backend.payments().get(backend.payments().size() - 1);
        assertTrue(payment, payment.endsWith(": ERIP"));
        assertEquals("100 gems", ((TextView) erip.requireView().findViewById(R.id.sdk_pay_product_title)).getText().toString());
        assertEquals("One-time purchase", ((TextView) erip.requireView().findViewById(R.id.sdk_pay_product_subtitle)).getText().toString());
        // The bill stays shown while the purchase is unpaid (the poll's first answers).
        for (int i = 0; i < 200; i++) driver.idle();
        // After 200 idles the bill is still visible and no result screen exists, because the
        // backend still reports the purchase unpaid.
        assertTrue(erip.isVisible() && driver.screen("ExternalPaymentResultFragment") == null);
        backend.markPaid(payment.split(":")[0]);
        succeeded(payment.split(":")[0]);
    }

    @Test
    public void c_withoutTheStoreAppTheEripGuidesPolicyLinkOpensTheConsentPage() throws Exception {
        // No installStore here, only the test key store, so this sheet runs without the store app.
        TestAndroidKeyStore.install();
        open("ERIP");
        driver.tapRow(R.id.sdk_pay_payment_methods, 1);
        String text = driver.await("ERIP bill number");
        assertTrue(text, text.contains("You will get an ERIP bill number to pay in your bank app. How your data is used: privacy policy\n"));
        // Link 0 of the guide text is its privacy policy link.
        driver.tapLink(R.id.sdk_pay_erip_guide, 0);
        // The opened intent is read from the application's record of started activities.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.rustore.ru/help/legal/concent", opened.getDataString());
    }

    @Test
    public void d_theOperatorsPageFailEndsThePhonePaymentWithItsError() throws Exception {
        PaySheetDriver.installStore();
        open("Mobile balance");
        driver.tap(R.id.sdk_pay_purchase_button);
        PurchaseWithPhoneFragment phone = shown(PurchaseWithPhoneFragment.class);
        // The page goes to fail with nothing marked paid on the backend.
        page(phone.requireView().findViewById(R.id.sdk_pay_mobile_phone_payment_web_view), "fail");
        String text = driver.await("OK");
        // The failure shows on ResultFragment as the phone-account error followed by the OK
        // button.
        assertTrue(text, text.contains("Error occurred during payment by mobile phone account\nOK\n") && driver.screenView("ResultFragment") != null);
    }
}

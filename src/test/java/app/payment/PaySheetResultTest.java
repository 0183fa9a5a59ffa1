/*
 * Takes a two-unit gems_100 purchase as far as a created card payment, then steers its outcome
 * from the backend: paid, rejected, left unpaid past the poller's limit, and paid followed by a
 * receipt request. pay() reads ServiceRegistry's holders to get the purchase the sheet selected
 * and calls the new-card use case directly. It then reopens that purchase on the sheet host so the
 * sheet waits for the answer. Each test waits for the waiting text before changing the purchase on
 * the backend and reads the caller's result from driver.ended().
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;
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
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseResult;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.SdkTheme;
import standin.backend.PaymentBackendStandIn;

/**
 * The payment's result: a payment created for the sheet's purchase, its status polled by
 * the sheet (PurchaseStatusPoller) until final, the result screen and the result handed back to
 * the caller of PaymentSdk.purchase. Helpers in PaySheetDriver; a sandbox of its own (all of
 * standin instrumented) keeps its SDK start apart from PaySheetTest's.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "standin")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetResultTest {
    private static PaymentBackendStandIn backend;
    private final PaySheetDriver driver = new PaySheetDriver();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Same purchases.json as the login test, in a sandbox of its own.
        backend = PaySheetDriver.startBackend("purchases.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The store app with a logged-in user (the stand-in provider), and the SDK started once. */
    @Before
    public void startSdk() {
        // The store app is installed before the SDK starts, so every test runs with the logged-in
        // user.
        PaySheetDriver.installStore();
        PaySheetDriver.startSdk();
    }

    /**
     * The purchase the sheet created, its payment created by the new-card use case that the pay
     * button calls (the default method), and the sheet waiting for the bank's answer.
     */
    private PurchaseId pay() throws Exception {
        driver.open("gems_100", new Quantity(2), SdkTheme.LIGHT);
        // Waiting for the product title ensures the sheet has loaded before the registry is read.
        driver.await("100 gems");
        // The registry produced by the SDK's start; its holders give the sheet's state and the
        // purchase use cases.
        ServiceRegistry registry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        Purchase purchase = null;
        // Up to 1000 rounds with 10 ms sleeps, about ten seconds, draining the main looper each
        // time until the sheet has a current purchase; if none appears, purchase stays null and
        // the next line throws.
        for (int i = 0; i < 1000 && purchase == null; i++, Thread.sleep(10)) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            purchase = registry.paymentStateHolder.getValue().state.selection.current;
        }
        // Creates the payment as the pay button's default new-card method would, without tapping
        // it, using the purchase and invoice IDs the sheet holds.
        TestObserver<?> payment = registry.purchaseProcessor.getValue().newCardUseCase
                .createPaymentWithNewCard(purchase.purchaseId, purchase.invoiceId).test();
        while (!payment.await(10, TimeUnit.MILLISECONDS)) Shadows.shadowOf(Looper.getMainLooper()).idle();
        payment.assertNoErrors();
        // Points the sheet at this purchase so it shows the waiting screen and follows the
        // payment's status.
        PaymentBottomSheet.getSheetHost().openPurchase(purchase.purchaseId);
        return purchase.purchaseId;
    }

    @Test
    public void a_aPaidPurchaseEndsInTheSuccessScreenAndItsResult() throws Exception {
        PurchaseId purchaseId = pay();
        // The backend is changed only once the sheet is waiting, so the poller sees the unpaid
        // state first and the paid one later.
        driver.await(driver.activity.getString(R.string.sdk_pay_waiting_payment_result_text));
        backend.markPaid(purchaseId.getValue());
        String text = driver.await(driver.activity.getString(R.string.sdk_pay_payment_result_success_message));
        // startsWith pins the order: product title, then subtitle, then the success message.
        assertTrue(text, text.startsWith("100 gems\nOne-time purchase\n" + driver.activity.getString(R.string.sdk_pay_payment_result_success_message)));
        // The success screen closes the sheet by itself after three seconds.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        ProductPurchaseResult paid = driver.ended().values().get(0);
        assertEquals(purchaseId, paid.getPurchaseId());
        assertEquals(new ProductId("gems_100"), paid.getProductId());
    }

    @Test
    public void b_aRejectedPurchaseEndsInTheFailureScreenAndTheFailure() throws Exception {
        PurchaseId purchaseId = pay();
        driver.await(driver.activity.getString(R.string.sdk_pay_waiting_payment_result_text));
        backend.markRejected(purchaseId.getValue());
        // The rejection shows as the failure screen's message and its OK button, nothing more.
        assertEquals("External payment was rejected\nOK\n", driver.await("OK"));
        ((ResultFragment) driver.screen("ResultFragment")).getBtnOk().performClick();
        // Tapping OK ends the caller's flow with ProductPurchaseException.
        driver.ended().assertError(RuStorePaymentException.ProductPurchaseException.class);
    }

    @Test
    public void c_anUnpaidPurchaseEndsAtThePollersLimitAsAFailure() throws Exception {
        pay();
        driver.await(driver.activity.getString(R.string.sdk_pay_waiting_payment_result_text));
        // The poller's 60 seconds pass (Robolectric's clock); the next poll ends it.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 61000);
        // The failure screen shows the timeout exception's class name as its message.
        assertEquals("PurchaseStatusTimeoutException\nOK\n", driver.await("OK"));
    }

    /** Types [email] into the receipt e-mail field and taps send. */
    private void send(String email) {
        ((TextView) driver.sheetView().findViewById(R.id.sdk_pay_email_input)).setText(email);
        // Clicks send right after setting the text, then drains the looper so the validation or
        // the request has run before the caller checks.
        driver.sheetView().findViewById(R.id.sdk_pay_send_receipt_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void d_theReceiptGoesToAGoodEmailOnly() throws Exception {
        PurchaseId purchaseId = pay();
        driver.await(driver.activity.getString(R.string.sdk_pay_waiting_payment_result_text));
        backend.markPaid(purchaseId.getValue());
        driver.await(driver.activity.getString(R.string.sdk_pay_payment_result_success_message));
        ((ResultFragment) driver.screen("ResultFragment")).getBtnSendReceipt().performClick();
        driver.await("Send receipt");
        send("");
        // An empty field gives the enter-your-email message.
        assertTrue(driver.visibleText(), driver.visibleText().contains("Enter your email"));
        send("buyer@example");
        // buyer@example is refused as not valid.
        assertTrue(driver.visibleText(), driver.visibleText().contains("Enter a valid email"));
        // Neither refused attempt reached the backend: no receipt e-mail is stored yet.
        assertEquals(null, backend.receiptEmail(purchaseId.getValue()));
        send("buyer@example.com");
        // The sent address then shows on screen as its own line.
        driver.await("buyer@example.com\n");
        assertEquals("buyer@example.com", backend.receiptEmail(purchaseId.getValue()));
        // Closing the sheet after the receipt hands the purchase ID back to the caller.
        driver.sheetView().findViewById(R.id.sdk_pay_close_button).performClick();
        assertEquals(purchaseId, driver.ended().values().get(0).getPurchaseId());
    }
}

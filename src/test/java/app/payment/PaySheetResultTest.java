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
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import io.reactivex.rxjava3.observers.TestObserver;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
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
import org.robolectric.shadows.ShadowPackageManager;
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity;
import ru.rustore.sdk.pay.model.ConsoleApplicationId;
import ru.rustore.sdk.pay.model.PreferredPurchaseType;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.ProductPurchaseResult;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.SdkTheme;
import standin.backend.PaymentBackendStandIn;
import standin.store.PaymentInfoProviderStandIn;

/**
 * The payment's result (U13): a payment created for the sheet's purchase, its status polled by
 * the sheet (PurchaseStatusPoller) until final, the result screen and the result handed back to
 * the caller of PaymentSdk.purchase. Helpers as in PaySheetTest; a sandbox of its own (all of
 * standin instrumented) keeps its SDK start apart from PaySheetTest's.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "standin")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetResultTest {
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

    /** The store app with a logged-in user (the stand-in provider), and the SDK started once. */
    @Before
    public void startSdk() {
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
        if (!ServiceRegistry.ASYNC_RESULT_HOLDER.done) {
            PaymentSdk.init(app, new ConsoleApplicationId("2063541234"), Collections.singletonMap("scheme", "lovelegend"));
        }
    }

    private TestObserver<ProductPurchaseResult> result;
    private PayActivity activity;

    /** Calls the host call, then starts the activity it asked for and runs until the sheet shows [expected]. */
    private String open(String productId, SdkTheme theme, String expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        result = PaymentSdk.purchase(app, new ProductPurchaseParams(new ProductId(productId), new Quantity(2), null, null, null, null,
                PreferredPurchaseType.ONE_STEP), theme).test();
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started == null) Thread.sleep(10);
        }
        activity = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        String text = "";
        for (int i = 0; i < 1000 && !text.contains(expected); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            text = visibleText();
            Thread.sleep(10);
        }
        return text;
    }

    private String visibleText() {
        PaymentBottomSheet sheet = (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
        StringBuilder out = new StringBuilder();
        if (sheet != null && sheet.getDialog() != null) collect(sheet.getDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view.getBackground() != null
                && Shadows.shadowOf(view.getBackground()).getCreatedFromResId() == ru.rustore.sdk.pay.R.drawable.sdk_pay_selected_payment_method_background) {
            out.append("[selected] ");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the [index]th link of the shown text view [viewId] of the sheet's purchase creation screen. */
    private void tapLink(int viewId, int index) {
        TextView view = visibleSheet().findViewById(viewId);
        assertTrue(view.isShown());
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[index].onClick(view);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private View visibleSheet() {
        PaymentBottomSheet sheet = (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
        return sheet.getDialog().getWindow().getDecorView();
    }

    /** Runs the main looper until the host call has ended. */
    private TestObserver<ProductPurchaseResult> ended() throws InterruptedException {
        while (!result.await(10, TimeUnit.MILLISECONDS)) Shadows.shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * The purchase the sheet created, its payment created by the new-card use case that the pay
     * button calls (the default method), and the sheet waiting for the bank's answer.
     */
    private PurchaseId pay() throws Exception {
        open("gems_100", SdkTheme.LIGHT, "100 gems");
        ServiceRegistry registry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        Purchase purchase = null;
        for (int i = 0; i < 1000 && purchase == null; i++, Thread.sleep(10)) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            purchase = registry.paymentStateHolder.getValue().state.selection.current;
        }
        TestObserver<?> payment = registry.purchaseProcessor.getValue().newCardUseCase
                .createPaymentWithNewCard(purchase.purchaseId, purchase.invoiceId).test();
        while (!payment.await(10, TimeUnit.MILLISECONDS)) Shadows.shadowOf(Looper.getMainLooper()).idle();
        payment.assertNoErrors();
        PaymentBottomSheet.getSheetHost().openPurchase(purchase.purchaseId);
        return purchase.purchaseId;
    }

    private String until(String expected) throws InterruptedException {
        String text = "";
        for (int i = 0; i < 1000 && !text.contains(expected); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            text = visibleText();
            Thread.sleep(10);
        }
        return text;
    }

    @Test
    public void a_aPaidPurchaseEndsInTheSuccessScreenAndItsResult() throws Exception {
        PurchaseId purchaseId = pay();
        until(activity.getString(R.string.sdk_pay_waiting_payment_result_text));
        backend.markPaid(purchaseId.getValue());
        String text = until(activity.getString(R.string.sdk_pay_payment_result_success_message));
        assertTrue(text, text.startsWith("100 gems\nOne-time purchase\n" + activity.getString(R.string.sdk_pay_payment_result_success_message)));
        // The success screen closes the sheet by itself after three seconds.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        ProductPurchaseResult paid = ended().values().get(0);
        assertEquals(purchaseId, paid.getPurchaseId());
        assertEquals(new ProductId("gems_100"), paid.getProductId());
    }

    @Test
    public void b_aRejectedPurchaseEndsInTheFailureScreenAndTheFailure() throws Exception {
        PurchaseId purchaseId = pay();
        until(activity.getString(R.string.sdk_pay_waiting_payment_result_text));
        backend.markRejected(purchaseId.getValue());
        assertEquals("External payment was rejected\nOK\n", until("OK"));
        PaymentBottomSheet sheet = (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
        ((ResultFragment) sheet.getChildFragmentManager().findFragmentByTag("ResultFragment")).getBtnOk().performClick();
        ended().assertError(RuStorePaymentException.ProductPurchaseException.class);
    }

    @Test
    public void c_anUnpaidPurchaseEndsAtThePollersLimitAsAFailure() throws Exception {
        pay();
        until(activity.getString(R.string.sdk_pay_waiting_payment_result_text));
        // The poller's 60 seconds pass (Robolectric's clock); the next poll ends it.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 61000);
        assertEquals("PurchaseStatusTimeoutException\nOK\n", until("OK"));
    }

    /** Types [email] into the receipt e-mail field and taps send. */
    private void send(String email) {
        ((TextView) visibleSheet().findViewById(R.id.sdk_pay_email_input)).setText(email);
        visibleSheet().findViewById(R.id.sdk_pay_send_receipt_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void d_theReceiptGoesToAGoodEmailOnly() throws Exception {
        PurchaseId purchaseId = pay();
        until(activity.getString(R.string.sdk_pay_waiting_payment_result_text));
        backend.markPaid(purchaseId.getValue());
        until(activity.getString(R.string.sdk_pay_payment_result_success_message));
        PaymentBottomSheet sheet = (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
        ((ResultFragment) sheet.getChildFragmentManager().findFragmentByTag("ResultFragment")).getBtnSendReceipt().performClick();
        until("Send receipt");
        send("");
        assertTrue(visibleText(), visibleText().contains("Enter your email"));
        send("buyer@example");
        assertTrue(visibleText(), visibleText().contains("Enter a valid email"));
        assertEquals(null, backend.receiptEmail(purchaseId.getValue()));
        send("buyer@example.com");
        until("buyer@example.com\n");
        assertEquals("buyer@example.com", backend.receiptEmail(purchaseId.getValue()));
        visibleSheet().findViewById(R.id.sdk_pay_close_button).performClick();
        assertEquals(purchaseId, ended().values().get(0).getPurchaseId());
    }
}

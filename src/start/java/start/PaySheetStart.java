/*
 * Runs the payment sheet under Robolectric from one JUnit method. It starts the local backend,
 * registers the store and bank apps in the shadow package manager, initialises PaymentSdk, and
 * opens the sheet for a purchase or a subscription update. A polling loop idles the main looper
 * every 10 ms, builds PayActivity from each start intent aimed at it, and prints the sheet's text
 * whenever it changes. It runs the next queued step once a screen has been idle and unchanged for
 * about a second, with screen() and collect() sharing the static busy flag with that loop.
 * Afterwards it prints what the backend recorded and runs any scheduled upload job.
 */
package start;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.payment.ProviderFactory;
import app.payment2.PaymentRedirectHandler;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONObject;
import app.metrics.MetricsUploadTest;
import app.net.MetricsGraph;
import app.payment.BackendSetting;
import app.payment.PaymentBottomSheet;
import app.payment.Purchase;
import app.payment.ResultFragment;
import app.payment.ServiceRegistry;
import app.payment.SubscriptionUpdateOpener;
import app.payment.PaymentSdk;
import app.payment.PayWebBridge;
import app.payment.WebViewCallbackBridge;
import app.paynet.TestAndroidKeyStore;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity;
import ru.rustore.sdk.pay.model.ConsoleApplicationId;
import ru.rustore.sdk.pay.model.PreferredPurchaseType;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.SdkTheme;
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService;
import androidx.recyclerview.widget.RecyclerView;
import app.payment.CouponAdapter;
import app.payment.CouponUiModel;
import java.util.List;
import ru.rustore.sdk.pay.internal.presentation.ui.view.SdkPaySwitchView;
import standin.backend.PaymentBackendStandIn;
import standin.store.PaymentInfoProviderStandIn;

/**
 * Start of the pay sheet: the backend stand-in on -Dpay.products and -Dpay.purchases, the SDK, the
 * store stand-in (a logged-in user) unless -Dpay.store=none, the host's first call (the user authorisation status,
 * which gets the SDK its session), then PaymentSdk.purchase for
 * -Dpay.product (-Dpay.quantity, -Dpay.theme LIGHT or DARK). It prints each screen's visible text as
 * it shows, performs the comma-separated -Dpay.steps as a user would (cancel: the sheet's close;
 * link:offer|privacy|conditions|erip: taps the link and prints the intent the code starts; login:TOKEN:
 * hands the login page's bridge the session JSON the stand-in issued for TOKEN, as the page would;
 * bank:NAME: SBP, then the bank app row NAME, -Dpay.installed giving the installed apps; return:
 * the bank app's return intent to PaymentRedirectHandler; method:NAME (the method row with that label, on the sheet or in the full list), pay (the shown
 * screen's pay button), consent:yes|no, page:success|fail (the card or phone operator's page's redirect); paid, fail:
 * the bank pays or refuses the purchase the sheet created, which the flow's own status check reads; only when
 * the stand-in holds no payment for it is one created first, through the pay button's new-card use case, and the
 * status check opened; ok: the shown result screen's OK (on the receipt-sent screen its Close); email:ADDRESS types
 * it into the receipt e-mail field, opened from the result screen; send taps send and prints the
 * address the stand-in kept; coupon:CODE, nocoupon, bonuses:on|off: the coupon list, the chosen
 * coupon's chip, the bonuses switch; captcha:TEXT: the security check page hands the stand-in TEXT and,
 * once it passes, calls the page's bridge), prints any other app the code starts; -Dpay.start=subscription-update
 * opens the sheet at the subscription update screen for -Dpay.subscription instead, and prints the result handed back, the user authorisation status,
 * the theme headers the stand-in got, the payments it created, the metrics store's events, and, once the upload job
 * the code scheduled has run, the metrics batches the stand-in received (BackendSetting.metricsBaseUrl points at it).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PaySheetStart {
    /**
     * Null until the loop sees a start intent for PayActivity; while it is null, screen() returns
     * an empty string and no step runs.
     */
    private PayActivity activity;
    /**
     * Steps still to run, head first. A step that must first open a list or a picker pushes itself
     * back to the front, so it runs again on the next still screen.
     */
    private Deque<String> steps;
    /** A progress indicator is shown on the sheet. */
    private static boolean busy;
    /**
     * Started at the beginning of start() and stopped at its end; steps read what it recorded,
     * such as payments, receipt e-mails and security check answers.
     */
    private PaymentBackendStandIn backend;
    /**
     * Set only by pay(). The send step reads its purchase id, so a paid or fail step has to run
     * before send.
     */
    private Purchase purchase;

    @Test
    public void start() throws Exception {
        // A relative path, resolved against the working directory that the run starts in.
        String examples = "stubs/server/standin/backend/examples/";
        // The purchases file defaults by start mode: subscription-update picks
        // purchases-subscription.json and anything else picks purchases.json. An explicit
        // -Dpay.purchases overrides both.
        backend = new PaymentBackendStandIn(Path.of(System.getProperty("pay.products", examples + "products.json")),
                Path.of(System.getProperty("pay.purchases", examples + ("subscription-update".equals(System.getProperty("pay.start"))
                        ? "purchases-subscription.json" : "purchases.json")))).start();
        BackendSetting.baseUrl = backend.baseUrl();
        // CompositeX509TrustManagerApi24 reads authorityPem only in its constructor, so this value
        // has to be set before any such manager is constructed.
        BackendSetting.authorityPem = backend.caCertificatePem();
        // The metrics batches go to the stand-in too.
        BackendSetting.metricsBaseUrl = backend.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        // With -Dpay.store=none, no store package is registered and only
        // TestAndroidKeyStore.install runs.
        if ("none".equals(System.getProperty("pay.store"))) {
            TestAndroidKeyStore.install();
        } else {
            installStore(app);
        }
        // Reads the same -Dpay.products file as the backend, with the same default, to get the
        // bank apps' schemes.
        installBanks(app, System.getProperty("pay.products", examples + "products.json"));
        // The scheme given here is the one that the return step's redirect URI uses.
        PaymentSdk.init(app, new ConsoleApplicationId("2063541234"), Collections.singletonMap("scheme", "lovelegend"));
        // Integer.parseInt throws NumberFormatException for a non-numeric -Dpay.quantity, before
        // the sheet ever opens.
        ProductPurchaseParams params = new ProductPurchaseParams(new ProductId(System.getProperty("pay.product", "gems_100")),
                new Quantity(Integer.parseInt(System.getProperty("pay.quantity", "1"))), null, null, null, null, PreferredPurchaseType.ONE_STEP);
        // The host's first call, as a host app makes before it shows a buy button: the SDK gets its session
        // (and with it the sheet's configuration, the bonuses setting included) before the sheet opens.
        System.out.println("user authorization status before the sheet: " + authorizationStatus());
        // A one-element array, so the lambdas can set it; the loop stops as soon as either
        // callback fills it.
        Object[] result = new Object[1];
        // subscription-update: the sheet at the update screen for the subscription -Dpay.subscription.
        boolean update = "subscription-update".equals(System.getProperty("pay.start"));
        // This path starts the intent directly and subscribes to nothing, so result stays null and
        // the loop ends only when the steps run out or the minute passes.
        if (update) {
            app.startActivity(SubscriptionUpdateOpener.subscriptionUpdate(app, System.getProperty("pay.subscription", "s1"),
                    SdkTheme.valueOf(System.getProperty("pay.theme", "LIGHT"))));
        } else {
            // SdkTheme.valueOf is case-sensitive and throws IllegalArgumentException for anything
            // other than LIGHT or DARK.
            PaymentSdk.purchase(app, params, SdkTheme.valueOf(System.getProperty("pay.theme", "LIGHT")))
                    .subscribe(value -> result[0] = value, error -> result[0] = error);
        }
        // Splitting an empty property gives [""]. Removing that entry leaves an empty queue, so
        // with no steps the run ends at the first still screen.
        steps = new ArrayDeque<>(Arrays.asList(System.getProperty("pay.steps", "").split(",")));
        steps.remove("");
        // shown holds the last printed text, and still counts the passes during which it has
        // stayed the same.
        String shown = "";
        int still = 0;
        // Runs for at most 60 000 ms of wall time, sleeping 10 ms after each pass.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && result[0] == null; Thread.sleep(10)) {
            // Runs the tasks the SDK posted to the main thread since the last pass.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Takes one recorded start per pass, so several starts in one pass are handled over
            // the following passes.
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            // PayActivity, at the start and again on the return from a bank app; any other start is printed.
            if (started != null && PayActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName())) {
                // A fresh activity replaces the field each time, so after a return from a bank app
                // the steps act on the new sheet.
                activity = Robolectric.buildActivity(PayActivity.class, started).setup().get();
            } else if (started != null) {
                // Starts of any other app, such as a bank app or a browser, are only printed.
                System.out.println("started: " + started.getAction() + " " + started.getDataString() + " (package " + started.getPackage() + ")");
            }
            String text = screen();
            // still goes back to zero whenever the text changes, so every step waits for a full
            // quiet second.
            if (!text.equals(shown)) {
                System.out.println(text);
                shown = text;
                still = 0;
            } else if (activity != null && !text.isEmpty() && !busy && ++still == 100) {
                // The screen is shown, loads nothing and has been still for a second: the next
                // step, or the end without one.
                if (steps.isEmpty()) break;
                // poll removes the head of the queue; resetting still makes the next step also
                // wait a full second on a still screen.
                step(steps.poll(), app);
                still = 0;
            }
        }
        // result holds either the purchase's value or its error, whichever callback fired first.
        System.out.println("result: " + (result[0] == null ? "none (the sheet is open)" : result[0])
                + (activity != null && activity.isFinishing() ? ", PayActivity finished" : ""));
        // Asked again after the sheet has closed, so the two printed statuses can be compared.
        System.out.println("user authorization status: " + authorizationStatus());
        System.out.println("Sdk-UI-Theme headers: " + backend.uiThemes());
        System.out.println("payments created: " + backend.payments());
        // Printed only in update mode, for the subscription id the sheet was opened with.
        if (update) System.out.println("subscription's payment method: " + backend.subscriptionMethod(System.getProperty("pay.subscription", "s1")));
        System.out.println("metrics store:");
        // Each stored event is a pair, and only its second element is printed.
        MetricsGraph.forContext(app).getRepositoryProvider().getValue().getInstance().storedEvents().forEach(e -> System.out.println(e.getSecond()));
        // The upload job the code scheduled (daily), run now as the system would.
        if (app.getSystemService(JobScheduler.class).getPendingJob(88123556) != null) {
            // setupService creates the service and calls its onCreate; the job runs only when
            // JobScheduler reports id 88123556 as pending.
            SendMetricsEventJobService job = Robolectric.setupService(SendMetricsEventJobService.class);
            // onStartJob returns at once and reports its end later through jobFinished, which the
            // shadow records.
            job.onStartJob(MetricsUploadTest.jobParameters());
            // Waits up to 2000 passes of 10 ms (20 s) for that, idling the main looper on each
            // pass so the callbacks posted there can run.
            for (int i = 0; i < 2000 && !Shadows.shadowOf(job).getIsJobFinished(); i++, Thread.sleep(10)) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        }
        System.out.println("metrics batches the stand-in received:");
        backend.eventBatches().forEach(System.out::println);
        // Reached only when nothing above has thrown.
        backend.stop();
    }

    /** PaymentSdk.getUserAuthorizationStatus(), waited for: its answer or its error. */
    private static Object authorizationStatus() throws InterruptedException {
        Object[] status = new Object[1];
        // The main looper is idled between checks so that work posted there can run; there is no
        // deadline, only the wait for one of the two callbacks.
        PaymentSdk.getUserAuthorizationStatus().subscribe(value -> status[0] = value, error -> status[0] = error);
        while (status[0] == null) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return status[0];
    }

    private void step(String step, Application app) throws Exception {
        // Echoes the step before acting on it, so anything the step prints appears after its name.
        System.out.println("> " + step);
        // Steps run only after screen() has returned text, which requires this fragment and its
        // dialog, so both exist here.
        View sheet = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet"))
                .getDialog().getWindow().getDecorView();
        // paid and fail act on the backend and the SDK directly, never on views.
        if (step.equals("paid") || step.equals("fail")) {
            pay(step.equals("paid"));
            return;
        }
        if (step.startsWith("email:") || step.equals("send")) {
            receipt(step, sheet);
            return;
        }
        // Cancels the dialog itself, as the sheet's close does, instead of tapping a view.
        if (step.equals("cancel")) {
            ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet")).getDialog().cancel();
            return;
        }
        if (step.startsWith("login:")) {
            // The token after "login:" gets its session JSON from the backend, which is then
            // handed to the page's "Android" JavaScript interface the way the page itself would.
            WebView page = sheet.findViewById(R.id.sdk_pay_auth_web_view);
            if (page == null || !page.isShown()) {
                System.out.println("(the login page is not shown)");
                return;
            }
            ((PayWebBridge) Shadows.shadowOf(page).getJavascriptInterface("Android")).setPayInfo(backend.webSession(step.substring(6)));
            return;
        }
        // substring(8) drops "captcha:". The bridge's success is called only when the backend
        // accepts that text; otherwise the refusal is printed.
        if (step.startsWith("captcha:")) {
            WebView page = sheet.findViewById(R.id.sdk_pay_security_check_web_view);
            if (page == null || !page.isShown()) System.out.println("(the security check is not shown)");
            else if (!backend.passSecurityCheck(step.substring(8))) System.out.println("(the check page refuses " + step.substring(8) + ")");
            else ((WebViewCallbackBridge) Shadows.shadowOf(page).getJavascriptInterface("Android")).handleSuccess();
            return;
        }
        if (step.startsWith("coupon:") || step.equals("nocoupon") || step.startsWith("bonuses:")) {
            discountStep(step, sheet);
            return;
        }
        if (step.startsWith("bank:")) {
            // While the bank list is hidden, SBP is chosen, its pay button is tapped, and the step
            // goes back on the queue. Once the list shows, the row whose text contains the name
            // after "bank:" is tapped.
            RecyclerView banks = sheet.findViewById(R.id.sdk_pay_bank_apps_list);
            if (banks == null || !banks.isShown()) {
                // SBP is picked first, the shortest way the sheet offers: its method chip, then its pay button.
                tapRow(sheet.findViewById(R.id.sdk_pay_payment_methods), "SBP");
                sheet.findViewById(R.id.sdk_pay_sbp_purchase_button).performClick();
                steps.push(step);
            } else {
                tapRow(banks, step.substring(5));
            }
            return;
        }
        // The URI uses the scheme passed to PaymentSdk.init, and PROVIDER_10 supplies the handler
        // a host activity would call; the theme here is always LIGHT.
        if (step.equals("return")) {
            // The host app's activity hands the bank app's return intent to the SDK.
            ((PaymentRedirectHandler) ProviderFactory.Companion.getPROVIDER_10().invoke())
                    .handleRedirect(new Intent(Intent.ACTION_VIEW, Uri.parse("lovelegend://rustore/sdkPay/back")), SdkTheme.LIGHT);
            return;
        }
        // method:NAME taps the method row with that label on the top screen (a method the sheet
        // doesn't show: in the full list, opened first); pay the top screen's pay button;
        // consent:yes|no the consent answer; page:success|fail the card page's redirect.
        Fragment sheetFragment = activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
        // Child fragments in the order the manager lists them; the last one is taken as the screen
        // on top.
        java.util.List<Fragment> screens = sheetFragment.getChildFragmentManager().getFragments();
        View top = screens.get(screens.size() - 1).getView();
        if (step.startsWith("method:")) {
            // substring(7) drops "method:"; the label must match a TextView's text exactly,
            // through contentEquals.
            String label = step.substring(7);
            java.util.function.Predicate<View> row = v -> v instanceof TextView && label.contentEquals(((TextView) v).getText());
            View block = find(top, v -> v.getId() == R.id.sdk_pay_payment_method_block);
            // When no shown row on top carries the label but the method block is shown, the block
            // opens the full list and the step is queued again to run on it.
            if (find(top, row) == null && block != null) {
                // The full list opens first; the step runs again on it once it shows.
                block.performClick();
                steps.push(step);
                return;
            }
            // Searched again after the branch above, and null when the label is still missing,
            // which click reports. Climbing to the first ancestor with a click listener reaches
            // the row when the label's own TextView has none.
            View tapped = find(top, row);
            while (tapped != null && !tapped.hasOnClickListeners() && tapped.getParent() instanceof View) tapped = (View) tapped.getParent();
            click(tapped, step);
        } else if (step.equals("pay")) {
            // Finds the first shown view, depth first, that has a listener and one of the four
            // purchase button ids.
            click(find(top, v -> v.hasOnClickListeners() && (v.getId() == R.id.sdk_pay_purchase_button || v.getId() == R.id.sdk_pay_sbp_purchase_button
                    || v.getId() == R.id.sdk_pay_sber_pay_purchase_button || v.getId() == R.id.sdk_pay_erip_purchase_button)), step);
        } else if (step.startsWith("consent:")) {
            // Any consent step other than consent:yes taps the deny button.
            int answer = step.equals("consent:yes") ? R.id.sdk_pay_psp_consent_grant_button : R.id.sdk_pay_psp_consent_deny_button;
            click(find(top, v -> v.getId() == answer), step);
        } else if (step.equals("ok")) {
            // The result screen's OK (its views have no ids) or the receipt-sent screen's Close.
            Fragment result = sheetFragment.getChildFragmentManager().findFragmentByTag("ResultFragment");
            // ok is null when no ResultFragment is attached, and then only the close button's id
            // can match.
            View ok = result instanceof ResultFragment ? ((ResultFragment) result).getBtnOk() : null;
            click(find(top, v -> v == ok || v.getId() == R.id.sdk_pay_close_button), step);
        } else if (step.startsWith("page:")) {
            // The card page's or the phone operator's page's redirect, to the URLs its payment was created with.
            android.webkit.WebView page = (android.webkit.WebView) find(top, v -> v.getId() == R.id.sdk_pay_payment_web_view);
            android.webkit.WebView phone = (android.webkit.WebView) find(top, v -> v.getId() == R.id.sdk_pay_mobile_phone_payment_web_view);
            if (page == null && phone == null) System.out.println("(no card or operator page is shown)");
            else if (page != null) Shadows.shadowOf(page).getWebViewClient().onPageStarted(page, "https://api-m.rustore.ru/payment/redirect/" + step.substring(5), null);
            else Shadows.shadowOf(phone).getWebViewClient().onPageStarted(phone, "https://api.example/payment/redirect/" + step.substring(5), null);
        }
        // Any other step is handled as a link step; a name other than link:offer or link:erip
        // falls to the unauthorized conditions text.
        if (step.matches("method:.*|pay|consent:.*|page:.*|ok")) return;
        // The offer link of the offer consent; the offer and privacy links of an unauthorized user's conditions.
        int linksId = step.equals("link:offer") ? R.id.sdk_pay_offer_consent
                : step.equals("link:erip") ? R.id.sdk_pay_erip_guide : R.id.sdk_pay_unauthorized_conditions;
        // link:privacy takes the second clickable span of that text and every other link takes the
        // first; the span's onClick runs directly, without a touch event.
        TextView links = sheet.findViewById(linksId);
        // Prints a notice instead of tapping when that text view is hidden.
        if (!links.isShown()) {
            System.out.println("(" + step + " is not shown)");
            return;
        }
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[step.equals("link:privacy") ? 1 : 0].onClick(links);
        // Idling lets the started activity be recorded before getNextStartedActivity reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        System.out.println("started: " + (started == null ? "nothing" : started.getAction() + " " + started.getDataString()));
    }

    private static void click(View view, String step) {
        if (view == null) System.out.println("(" + step + " is not shown)");
        else view.performClick();
    }

    /**
     * Searches depth first, parent before children, and the first match wins. A view that is not
     * shown is skipped with its whole subtree, and isShown also fails when any ancestor is hidden.
     */
    private static View find(View view, java.util.function.Predicate<View> test) {
        if (view == null || !view.isShown()) return null;
        if (test.test(view)) return view;
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The bank's answer for the sheet's purchase, which the flow's own status check then reads. With
     * no payment for it on the stand-in yet, one is created first and the status check opened.
     */
    private void pay(boolean paid) throws Exception {
        ServiceRegistry registry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        // The purchase the sheet currently has selected, kept in the field so the send step can
        // read it later.
        purchase = registry.paymentStateHolder.getValue().state.selection.current;
        // Payments are matched by the prefix "id:", so that, for example, purchase p1 does not
        // match an entry for p10.
        if (backend.payments().stream().noneMatch(p -> p.startsWith(purchase.purchaseId.getValue() + ":"))) {
            // test() subscribes a TestObserver; the main looper is idled between 10 ms waits until
            // the creation ends, with no deadline.
            TestObserver<?> payment = registry.purchaseProcessor.getValue().newCardUseCase
                    .createPaymentWithNewCard(purchase.purchaseId, purchase.invoiceId).test();
            while (!payment.await(10, TimeUnit.MILLISECONDS)) Shadows.shadowOf(Looper.getMainLooper()).idle();
            System.out.println("payment: " + payment.values());
            // Opens the status check for this purchase, so that the flow reads the bank's answer
            // set below.
            PaymentBottomSheet.getSheetHost().openPurchase(purchase.purchaseId);
        }
        // Records only the bank's answer; the flow's own status check is what picks it up.
        if (paid) backend.markPaid(purchase.purchaseId.getValue());
        else backend.markRejected(purchase.purchaseId.getValue());
    }

    /** The receipt by e-mail (ReceiptSendingFragment), from the result screen's "Send receipt". */
    private void receipt(String step, View sheet) throws InterruptedException {
        // When the e-mail field is not on the sheet, the result screen's Send receipt button opens
        // it first; both email:ADDRESS and send take this path.
        if (!(sheet.findViewById(R.id.sdk_pay_email_input) instanceof TextView)) {
            Fragment result = activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet")
                    .getChildFragmentManager().findFragmentByTag("ResultFragment");
            ((ResultFragment) result).getBtnSendReceipt().performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        if (step.equals("send")) {
            sheet.findViewById(R.id.sdk_pay_send_receipt_button).performClick();
            // Waits up to 300 passes of 10 ms (3 s) for the backend to record an address for the
            // purchase.
            for (int i = 0; i < 300 && backend.receiptEmail(purchase.purchaseId.getValue()) == null; i++, Thread.sleep(10)) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("receipt e-mail kept by the backend: " + backend.receiptEmail(purchase.purchaseId.getValue()));
        } else {
            ((TextView) sheet.findViewById(R.id.sdk_pay_email_input)).setText(step.substring("email:".length()));
        }
    }

    /**
     * coupon:CODE taps that coupon's row in the coupon list (opening the list first), nocoupon the
     * chosen coupon's chip, bonuses:on|off the bonuses switch when it shows the other state.
     */
    private void discountStep(String step, View sheet) {
        // Stays null when there is nothing to tap, which is then printed below.
        View target = null;
        if (step.startsWith("coupon:")) {
            RecyclerView list = sheet.findViewById(R.id.sdk_pay_coupon_list);
            // The list opens from the coupons cell only when the cell is shown and the list is
            // not.
            if (!list.isShown() && sheet.findViewById(R.id.sdk_pay_coupons_cell_layout).isShown()) {
                sheet.findViewById(R.id.sdk_pay_coupons_cell_layout).performClick();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            // Measured with spec 0 (UNSPECIFIED) and laid out 4000 by 400 px, so view holders
            // exist; findViewHolderForAdapterPosition finds none for rows that were never laid
            // out.
            list.measure(0, 0);
            list.layout(0, 0, 4000, 400);
            // The adapter's differ holds the list exactly as it was last submitted.
            List<CouponUiModel> coupons = ((CouponAdapter) list.getAdapter()).getDiffer().getCurrentList();
            for (int i = 0; i < coupons.size(); i++) {
                // Matches the coupon id after "coupon:"; rows without a bound holder are skipped,
                // and a later match overrides an earlier one.
                if (coupons.get(i).id.equals(step.substring(7)) && list.findViewHolderForAdapterPosition(i) != null) {
                    target = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sdk_pay_coupon_item_container);
                }
            }
        } else if (step.equals("nocoupon")) {
            target = sheet.findViewById(R.id.sdk_pay_selected_coupon_nominal_layout);
        } else {
            SdkPaySwitchView bonuses = sheet.findViewById(R.id.sdk_pay_bonuses_switcher);
            // The switch is tapped only when its state differs: bonuses:on with checkedState
            // already true leaves target null, and "nothing to tap" is printed.
            if (bonuses.checkedState != step.equals("bonuses:on")) target = bonuses;
        }
        if (target == null || !target.isShown()) {
            System.out.println("(" + step + ": nothing to tap)");
            return;
        }
        // On the bonuses switch, this tap asks its listener for the other state instead of
        // flipping it.
        target.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown screen of the sheet, by name, and its visible texts, buttons and list rows. */
    private String screen() {
        Fragment sheet = activity == null ? null : activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
        // An empty string tells the loop that nothing is shown, so no step runs.
        if (sheet == null || ((androidx.fragment.app.DialogFragment) sheet).getDialog() == null) return "";
        StringBuilder out = new StringBuilder();
        // Reset before each walk, so busy describes only the screen just collected.
        busy = false;
        for (Fragment screen : sheet.getChildFragmentManager().getFragments()) {
            // Adds one header line for each child screen whose view is shown.
            if (screen.getView() != null && screen.getView().isShown()) out.append("== ").append(screen.getClass().getSimpleName()).append('\n');
        }
        collect(((androidx.fragment.app.DialogFragment) sheet).getDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view ends the walk of its whole subtree, so neither its text nor a hidden
        // progress bar counts.
        if (!view.isShown()) return;
        busy |= view instanceof ProgressBar || view.getId() == R.id.sdk_pay_progress_indicator_layout;
        // The shadow records the drawable's resource id, which marks the chosen payment method's
        // row.
        if (view.getBackground() != null
                && Shadows.shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.sdk_pay_selected_payment_method_background) {
            out.append("[selected] ");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        // A WebView has no text of its own, so its URL is printed instead.
        if (view instanceof android.webkit.WebView) out.append("[page ").append(((android.webkit.WebView) view).getUrl()).append("]\n");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the row of [list] that shows [text]. */
    private static void tapRow(RecyclerView list, String text) {
        // Only child views are scanned, meaning rows the RecyclerView has laid out, and every row
        // whose text contains text is clicked: "Bank" would tap both "Bank A" and "Bank B".
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row);
            if (row.toString().contains(text)) list.getChildAt(i).performClick();
        }
    }

    /** The bank apps of -Dpay.installed (packages of the products file's bankApps), each opening links of its scheme. */
    private static void installBanks(Application app, String productsFile) throws Exception {
        // bankApps is optional; without it, the packages are still installed but none of them
        // opens links.
        JSONArray banks = new JSONObject(Files.readString(Path.of(productsFile))).optJSONArray("bankApps");
        for (String name : System.getProperty("pay.installed", "").split(",")) {
            // Empty names, such as the one an unset property yields, are skipped.
            if (name.isEmpty()) continue;
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            Shadows.shadowOf(app.getPackageManager()).installPackage(info);
            for (int i = 0; banks != null && i < banks.length(); i++) {
                if (!banks.getJSONObject(i).getString("packageName").equals(name)) continue;
                // Each matching bank gets an activity named after its package plus ".PayActivity",
                // with a VIEW filter on the entry's schema, so links of that scheme resolve to it.
                ComponentName bank = new ComponentName(name, name + ".PayActivity");
                IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                filter.addDataScheme(banks.getJSONObject(i).getString("schema"));
                Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(bank);
                Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(bank, filter);
            }
        }
    }

    private static void installStore(Application app) {
        // A service component in the store package, named after the provider class.
        ComponentName provider = new ComponentName("ru.vk.store", PaymentInfoProviderStandIn.class.getName());
        PackageInfo store = new PackageInfo();
        store.packageName = "ru.vk.store";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = "ru.vk.store";
        Shadows.shadowOf(app.getPackageManager()).installPackage(store);
        Shadows.shadowOf(app.getPackageManager()).addServiceIfNotPresent(provider);
        // The filter lets the action resolve to the service, and the binding makes bindService for
        // that intent receive the binder from a new provider's onBind(null).
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForService(provider, new IntentFilter(PaymentInfoProviderStandIn.ACTION));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PaymentInfoProviderStandIn.ACTION).setComponent(provider), provider, new PaymentInfoProviderStandIn().onBind(null));
        // -Dpay.sandbox=true: the store app's session says sandbox mode.
        PaymentInfoProviderStandIn.sandbox = Boolean.getBoolean("pay.sandbox");
    }
}

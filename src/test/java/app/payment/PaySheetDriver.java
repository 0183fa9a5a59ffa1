/*
 * Holds one sheet's state per test: the host call's TestObserver, the activity and its controller,
 * while its static methods do the setup a class needs. A class calls startBackend once, then
 * installStore and startSdk before each test. open then starts a purchase and builds the activity
 * that the purchase started, after which sheet, screen and screenView find fragments by tag. Every
 * wait idles the main looper with a short real sleep and stops after about a thousand rounds
 * without failing, so callers assert on what comes back.
 */
package app.payment;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import io.reactivex.rxjava3.observers.TestObserver;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity;
import ru.rustore.sdk.pay.model.PreferredPurchaseType;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.ProductPurchaseResult;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.SdkTheme;
import ru.rustore.sdk.pay.model.ConsoleApplicationId;
import standin.backend.PaymentBackendStandIn;
import standin.store.PaymentInfoProviderStandIn;

/**
 * What the pay-sheet tests share: the backend stand-in on the example files, the store app, the SDK's
 * one start, the sheet opened through PaymentSdk.purchase in PayActivity, its visible text and taps.
 * Each test class holds one and keeps its own sandbox (instrumentedPackages).
 */
final class PaySheetDriver {
    /**
     * Set by open and read by ended, so ended must follow an open.
     */
    TestObserver<ProductPurchaseResult> result;
    /**
     * Every sheet lookup goes through it, and tests replace it after a recreate.
     */
    PayActivity activity;
    /** The controller of the activity [open] started, to recreate it as a rotation does. */
    ActivityController<PayActivity> controller;
    /** How far the main looper's clock moves at each step of a wait (animations of screens that leave). */
    Duration step = Duration.ZERO;

    /** The backend stand-in on the products file and [purchases] of the examples, set as the SDK's backend. */
    static PaymentBackendStandIn startBackend(String purchases) throws Exception {
        // The path is relative to the working directory, so the tests must run from the root that
        // holds stubs.
        Path examples = Path.of("stubs/server/standin/backend/examples");
        PaymentBackendStandIn backend = new PaymentBackendStandIn(examples.resolve("products.json"), examples.resolve(purchases)).start();
        // BackendSetting's static fields point the SDK at this backend and its authority
        // certificate; a later startBackend in the same sandbox replaces them.
        BackendSetting.baseUrl = backend.baseUrl();
        BackendSetting.authorityPem = backend.caCertificatePem();
        return backend;
    }

    /**
     * Registers a bare package with Robolectric's package manager so that it shows as installed.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The store app with a logged-in user (the stand-in provider). */
    static void installStore() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName provider = new ComponentName("ru.vk.store", PaymentInfoProviderStandIn.class.getName());
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        install("ru.vk.store");
        // The service and its intent filter make the provider resolve for
        // PaymentInfoProviderStandIn.ACTION, and a bind to that intent receives the binder from
        // onBind.
        packages.addServiceIfNotPresent(provider);
        packages.addIntentFilterForService(provider, new IntentFilter(PaymentInfoProviderStandIn.ACTION));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PaymentInfoProviderStandIn.ACTION).setComponent(provider), provider,
                new PaymentInfoProviderStandIn().onBind(null));
    }

    /** The SDK started once. */
    static void startSdk() {
        // The done flag skips a second init, because each test's @Before calls this again in the
        // same sandbox.
        if (!ServiceRegistry.ASYNC_RESULT_HOLDER.done) {
            PaymentSdk.init(RuntimeEnvironment.getApplication(), new ConsoleApplicationId("2063541234"),
                    Collections.singletonMap("scheme", "lovelegend"));
        }
    }

    /** Calls the host call for [quantity] of [productId], then starts the activity it asked for. */
    void open(String productId, Quantity quantity, SdkTheme theme) throws InterruptedException {
        // test() subscribes at once, so the purchase call runs and its outcome collects in result.
        result = PaymentSdk.purchase(RuntimeEnvironment.getApplication(), new ProductPurchaseParams(new ProductId(productId), quantity,
                null, null, null, null, PreferredPurchaseType.ONE_STEP), theme).test();
        // The purchase call starts PayActivity through the application; nextStarted picks up that
        // intent, and setup drives the activity through its start.
        controller = Robolectric.buildActivity(PayActivity.class, nextStarted()).setup();
        activity = controller.get();
    }

    /** Opens the sheet at the subscription update screen for the stand-in's purchase [purchaseId] (SubscriptionUpdateOpener). */
    void openSubscriptionUpdate(String purchaseId) throws InterruptedException {
        // Leaves result and controller as they were, since this path makes no purchase call.
        activity = Robolectric.buildActivity(PayActivity.class, SubscriptionUpdateOpener.subscriptionUpdate(
                RuntimeEnvironment.getApplication(), purchaseId, SdkTheme.LIGHT)).setup().get();
    }

    /** The next activity the application started (waited for, at most about ten seconds). */
    static Intent nextStarted() throws InterruptedException {
        Intent started = null;
        // Up to 1000 rounds of idling plus a 10 ms sleep while nothing has started; gives null if
        // no activity started.
        for (int i = 0; i < 1000 && started == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The sleep gives work on other threads time to post back to the main looper.
            if (started == null) Thread.sleep(10);
        }
        return started;
    }

    /** Runs the main looper one step on. */
    void idle() throws InterruptedException {
        // With a step of ZERO, only tasks already due run; a longer step also moves the clock so
        // that delayed tasks fire.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(step);
        Thread.sleep(10);
    }

    /** Runs the main looper until the sheet shows [expected] (at most about ten seconds); gives the text shown. */
    String await(String expected) throws InterruptedException {
        String text = "";
        // Starts from empty text so the loop runs at least once, and returns the last text read
        // whether or not it matched.
        for (int i = 0; i < 1000 && !text.contains(expected); i++) {
            idle();
            text = visibleText();
        }
        return text;
    }

    /** Runs the main looper until [done] holds (at most about ten seconds). */
    void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) idle();
    }

    /** Runs the main looper until the host call has ended (at most about ten seconds). */
    TestObserver<ProductPurchaseResult> ended() throws InterruptedException {
        // Waits 10 ms of real time for a terminal event between steps, and returns the observer
        // even if the call never ended.
        for (int i = 0; i < 1000 && !result.await(10, TimeUnit.MILLISECONDS); i++) Shadows.shadowOf(Looper.getMainLooper()).idleFor(step);
        return result;
    }

    PaymentBottomSheet sheet() {
        // Null until the activity has added the sheet fragment under that tag.
        return (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
    }

    View sheetView() {
        // Throws if the sheet or its dialog is absent, so callers that may run without one check
        // first, as visibleText does.
        return sheet().getDialog().getWindow().getDecorView();
    }

    /** The sheet's screen [tag] (its fragment's tag), or null. */
    Fragment screen(String tag) {
        // Screens are child fragments of the sheet, so a missing sheet gives null instead of
        // throwing.
        return sheet() == null ? null : sheet().getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The view of the sheet's screen [tag], or null when it is not shown. */
    View screenView(String tag) {
        Fragment screen = screen(tag);
        // A fragment that exists but has no view also reads as null.
        return screen == null ? null : screen.getView();
    }

    String visibleText() {
        StringBuilder out = new StringBuilder();
        if (sheet() != null && sheet().getDialog() != null) collect(sheetView(), out);
        return out.toString();
    }

    /** The shown texts under [view], the picked method marked [selected]. */
    static void collect(View view, StringBuilder out) {
        // Hidden views and everything under them are skipped, so screens that have gone drop out
        // of the text.
        if (!view.isShown()) return;
        // A background inflated from the selected-method drawable marks its view, so the text
        // collected next starts with [selected].
        if (view.getBackground() != null
                && Shadows.shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.sdk_pay_selected_payment_method_background) {
            out.append("[selected] ");
        }
        if (view.getId() == R.id.sdk_pay_selection_marker) out.append("[selected]\n");
        // Each non-empty text goes on its own line, which is why expectations are written as lines
        // joined by newlines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the sheet's view [id]. */
    void tap(int id) {
        // Unlike the other tap, this finds [id] even when it is hidden, and a missing view throws
        // instead of failing an assertion.
        sheetView().findViewById(id).performClick();
        // idle runs only what is due now; it does not move the clock.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view [id] in [root]. */
    void tap(View root, int id) {
        View view = find(root, v -> v.getId() == id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of [root] that shows the text [label]. */
    void tapRow(View root, String label) {
        // contentEquals compares the label with the text whatever CharSequence type holds it.
        View row = find(root, v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()));
        assertTrue("no row " + label, row != null);
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        // row is the label or its nearest ancestor with a click listener; if none has one, the
        // topmost view reached is clicked.
        row.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the [index]th row of the list [listId] on the sheet. */
    void tapRow(int listId, int index) {
        RecyclerView list = sheetView().findViewById(listId);
        // The index counts children attached to the list, not adapter positions, so only rows
        // already laid out can be tapped.
        list.getChildAt(index).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the [index]th link of the shown text view [viewId] of the sheet. */
    void tapLink(int viewId, int index) {
        TextView view = sheetView().findViewById(viewId);
        // After this check, the [index]th ClickableSpan that getSpans returns is clicked directly,
        // with no touch handling.
        assertTrue(view.isShown());
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[index].onClick(view);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, Predicate<View> test) {
        // A hidden branch is never searched, and the first match in depth-first order wins.
        if (!view.isShown()) return null;
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }
}

package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import app.paynet.TestAndroidKeyStore;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;
import java.nio.file.Path;
import java.util.Collections;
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
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity;
import ru.rustore.sdk.pay.model.ConsoleApplicationId;
import ru.rustore.sdk.pay.model.PreferredPurchaseType;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.ProductPurchaseResult;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.pay.model.SdkTheme;
import ru.rustore.sdk.pay.model.UserAuthorizationStatus;
import standin.backend.PaymentBackendStandIn;

/**
 * Web login (U11) without the store app: a subscription asks an anonymous user to log in on the
 * sign-in page (WebAuthFragment); the test calls the page's bridge as the page would, with the
 * session JSON the stand-in issued. Its own sandbox (instrumentedPackages) keeps the SDK's start
 * and sessions apart from the other sheet tests.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "standin.login")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaySheetLoginTest {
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

    /** No store app: the SDK started once, the anonymous session's key kept by the test key store. */
    @Before
    public void startSdk() throws Exception {
        TestAndroidKeyStore.install();
        if (!ServiceRegistry.ASYNC_RESULT_HOLDER.done) {
            PaymentSdk.init(RuntimeEnvironment.getApplication(), new ConsoleApplicationId("2063541234"),
                    Collections.singletonMap("scheme", "lovelegend"));
        }
    }

    private TestObserver<ProductPurchaseResult> result;
    private PayActivity activity;

    /** Opens the sheet for [productId] and runs until it shows the screen tagged [tag]. */
    private void open(String productId, String tag) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        result = PaymentSdk.purchase(app, new ProductPurchaseParams(new ProductId(productId), null, null, null, null, null,
                PreferredPurchaseType.ONE_STEP), SdkTheme.LIGHT).test();
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started == null) Thread.sleep(10);
        }
        activity = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        for (int i = 0; i < 1000 && screen(tag) == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private PaymentBottomSheet sheet() {
        return (PaymentBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet");
    }

    private androidx.fragment.app.Fragment screen(String tag) {
        androidx.fragment.app.Fragment found = sheet() == null ? null : sheet().getChildFragmentManager().findFragmentByTag(tag);
        return found != null && found.isResumed() ? found : null;
    }

    /** Runs the main looper until the sheet's text holds [expected]. */
    private String shown(String expected) throws InterruptedException {
        String text = "";
        for (int i = 0; i < 1000 && !text.contains(expected); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            StringBuilder out = new StringBuilder();
            collect(sheet().getDialog().getWindow().getDecorView(), out);
            text = out.toString();
            Thread.sleep(10);
        }
        return text;
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static <T> T await(Single<T> single) throws InterruptedException {
        TestObserver<T> observer = single.test();
        while (!observer.await(10, TimeUnit.MILLISECONDS)) Shadows.shadowOf(Looper.getMainLooper()).idle();
        return observer.assertNoErrors().values().get(0);
    }

    /** The login page of the sheet: its address, and the bridge the page calls. */
    private PayWebBridge loginPage() {
        WebAuthFragment page = (WebAuthFragment) screen("WebAuthFragment");
        WebView webView = page.getView().findViewById(R.id.sdk_pay_auth_web_view);
        assertEquals(backend.loginUrl(), Shadows.shadowOf(webView).getLastLoadedUrl());
        return (PayWebBridge) Shadows.shadowOf(webView).getJavascriptInterface("Android");
    }

    @Test
    public void a_cancellingTheLoginPageLeavesTheAnonymousSession() throws Exception {
        open("vip_month", "WebAuthFragment");
        loginPage();
        sheet().getDialog().cancel();
        while (!result.await(10, TimeUnit.MILLISECONDS)) Shadows.shadowOf(Looper.getMainLooper()).idle();
        result.assertError(RuStorePaymentException.ProductPurchaseCancelled.class);
        assertEquals(UserAuthorizationStatus.UNAUTHORIZED, await(PaymentSdk.getUserAuthorizationStatus()));
    }

    @Test
    public void b_afterTheLoginTheSessionIsAuthorisedAndTheSubscriptionIsBoughtWithIt() throws Exception {
        open("vip_month", "WebAuthFragment");
        loginPage().setPayInfo(backend.webSession("alice"));
        String text = shown("VIP pass");
        assertTrue(text, text.contains("User alice\n"));
        assertTrue(text, text.contains("7 days for 0 ₽\n"));
        assertEquals(UserAuthorizationStatus.AUTHORIZED, await(PaymentSdk.getUserAuthorizationStatus()));
    }
}

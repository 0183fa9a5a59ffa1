/*
 * Starts the payment SDK the way a host does, then calls its public methods against a
 * PaymentBackendStandIn built from two temporary JSON files: one of products, promotions and
 * coupon links, and one of purchases p1 to p8. BackendSetting is pointed at that backend and its
 * certificate before any test, and reset after the class. Tests run in name order and rely on it:
 * a_ starts the SDK once and the rest reuse the published registry, while later letters change
 * purchases that earlier ones only read, such as p1's acknowledgement in j_ after the counts in
 * c_. Before each test except the e_ ones, the store app and its provider service are registered
 * with Robolectric's package manager.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.SharedPreferences;
import android.os.Looper;
import app.errors.ProviderNotFound;
import app.errors.StoreNotInstalled;
import app.responses.ResponseHolder;
import app.paynet.TestAndroidKeyStore;
import errors.AlreadyInitializedException;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.annotation.ConscryptMode;
import ru.rustore.sdk.pay.model.ConsoleApplicationId;
import ru.rustore.sdk.pay.model.Currency;
import ru.rustore.sdk.pay.model.DeveloperPayload;
import ru.rustore.sdk.pay.model.Promotion;
import ru.rustore.sdk.pay.model.PromotionCode;
import ru.rustore.sdk.pay.model.PromotionDiscountType;
import ru.rustore.sdk.pay.model.PromotionStatus;
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult;
import ru.rustore.sdk.pay.model.UserAuthorizationStatus;
import ru.rustore.sdk.pay.model.AcknowledgementState;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseStatus;
import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import standin.backend.PaymentBackendStandIn;
import standin.store.PaymentInfoProviderStandIn;

/**
 * The host's start and its calls into the started SDK, against the backend stand-in. The
 * registry slot is static and shared by the sandbox, so the start runs first, once.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaymentSdkStartTest {
    private static final ConsoleApplicationId APP_ID = new ConsoleApplicationId("2063541234");
    private static PaymentBackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Products: gems_100 as a consumable, and vip_month as a subscription with a trial and a
        // main period. Promotions: an active percent discount for gems_100, and a scheduled promo
        // cost with no end. Coupon links: welcome, for first purchases only, and weekend.
        Path products = Files.createTempFile("products", ".json");
        Files.writeString(products, "{\"products\": ["
                + "{\"productId\": \"gems_100\", \"type\": \"CONSUMABLE\", \"amountLabel\": \"99 RUB\", \"price\": 9900,"
                + " \"currency\": \"RUB\", \"imageUrl\": \"https://img/gems.png\", \"title\": \"100 gems\"},"
                + "{\"productId\": \"vip_month\", \"type\": \"SUBSCRIPTION\", \"amountLabel\": \"299 RUB\", \"price\": 29900,"
                + " \"currency\": \"RUB\", \"imageUrl\": \"https://img/vip.png\", \"title\": \"VIP\", \"subscriptionInfo\":"
                + " {\"periods\": [{\"period\": \"TRIAL\", \"duration\": \"P7D\", \"currency\": \"RUB\", \"price\": 0},"
                + " {\"period\": \"MAIN\", \"duration\": \"P1M\", \"currency\": \"RUB\", \"price\": 29900}]}}],"
                + " \"promotions\": [{\"code\": \"spring\", \"name\": \"Spring sale\", \"type\": \"PERCENT_DISCOUNT\", \"value\": 20,"
                + " \"status\": \"ACTIVE\", \"startDate\": \"2026-03-01T00:00:00Z\", \"endDate\": \"2026-06-01T00:00:00Z\","
                + " \"productCodes\": [\"gems_100\"]}, {\"code\": \"vip_intro\", \"name\": \"VIP for less\", \"type\": \"PROMO_COST\","
                + " \"value\": 9900, \"currency\": \"RUB\", \"status\": \"SCHEDULED\", \"startDate\": \"2026-07-01T00:00:00Z\"}],"
                + " \"couponDeeplinks\": [" + couponLink("welcome", "FIRST_PURCHASE", true) + ","
                + couponLink("weekend", "REGULAR", false) + "]}");
        // Purchases: p1 is confirmed and not acknowledged, p2 is an active acknowledged
        // subscription, and p3 is paid and acknowledged. p4 to p8 are unpaid two-step purchases,
        // each used by one later test, so no test sees another's changes to them.
        Path purchases = Files.createTempFile("purchases", ".json");
        Files.writeString(purchases, "{\"purchases\": ["
                + purchase("p1", "gems_100", "CONSUMABLE", "CONFIRMED", "PENDING") + ","
                + purchase("p2", "vip_month", "SUBSCRIPTION", "ACTIVE", "ACKNOWLEDGED") + ","
                + purchase("p3", "gems_100", "CONSUMABLE", "PAID", "ACKNOWLEDGED") + ","
                + twoStep("p4") + "," + twoStep("p5") + "," + twoStep("p6") + "," + twoStep("p7") + "," + twoStep("p8") + "]}");
        // start returns the started backend, whose URL and certificate must be set before the SDK
        // makes any request.
        backend = new PaymentBackendStandIn(products, purchases).start();
        // BackendSetting's fields are static, so they hold for every test here until stopBackend
        // resets them.
        BackendSetting.baseUrl = backend.baseUrl();
        BackendSetting.authorityPem = backend.caCertificatePem();
    }

    private static String purchase(String id, String productId, String type, String status, String ack) {
        // The invoice id is i- plus the purchase id; amount, currency, quantity, time and sandbox
        // flag are the same for every purchase.
        return "{\"purchaseId\": \"" + id + "\", \"productId\": \"" + productId + "\", \"invoiceId\": \"i-" + id
                + "\", \"purchaseType\": \"ONE_STEP\", \"productType\": \"" + type + "\", \"description\": \"d\","
                + " \"amountLabel\": \"99 RUB\", \"amount\": 9900, \"currency\": \"RUB\", \"quantity\": 1,"
                + " \"purchaseStatus\": \"" + status + "\", \"purchaseTime\": \"2026-01-01T00:00:00Z\","
                + " \"acknowledgementState\": \"" + ack + "\", \"meta\": {\"sandbox\": false}}";
    }

    /** An unpaid two-step purchase of a non-consumable product. */
    private static String twoStep(String id) {
        // Built by text replacement of ONE_STEP, which appears in purchase's output only as the
        // purchaseType value.
        return purchase(id, "chapter_pass", "NON_CONSUMABLE", "PROCESSING", "PENDING").replace("ONE_STEP", "TWO_STEP");
    }

    private static String couponLink(String name, String type, boolean firstPurchaseOnly) {
        // Only the deep link, name, type, first-purchase flag and coupon id (c- plus the name)
        // vary; every other field is the same for both links.
        return "{\"deepLink\": \"lovelegend://coupon/" + name + "\", \"name\": \"" + name + "\", \"deepLinkCouponType\": \""
                + type + "\", \"isFirstPurchaseOnly\": " + firstPurchaseOnly + ", \"userShortDescription\": \"s\","
                + " \"userFullDescription\": \"f\", \"deepLinkDateInterval\": {\"startDate\": \"2026-01-01T00:00:00Z\","
                + " \"endDate\": \"2026-12-31T00:00:00Z\"}, \"intervalCouponType\": \"FIXED\", \"couponNominal\": 10000,"
                + " \"couponMaxQuantity\": 1, \"couponUserStatus\": \"AVAILABLE\", \"couponId\": \"c-" + name + "\"}";
    }

    /**
     * TestName gives the running method's name, so installStoreApp can skip the e_ tests.
     */
    @Rule
    public final TestName testName = new TestName();

    /**
     * The store app (ru.vk.store) with its payment info provider, answered by the stand-in; not
     * installed for the e_ methods (a user the store app does not log in).
     */
    @Before
    public void installStoreApp() {
        // The e_ tests run with no store package, which is what leads to the anonymous session
        // checked there.
        if (testName.getMethodName().startsWith("e_")) return;
        ComponentName provider = new ComponentName("ru.vk.store", PaymentInfoProviderStandIn.class.getName());
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "ru.vk.store";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = "ru.vk.store";
        // The package makes the store app visible, and the service with its intent filter lets the
        // provider be resolved by ACTION.
        packages.installPackage(store);
        packages.addServiceIfNotPresent(provider);
        packages.addIntentFilterForService(provider, new IntentFilter(PaymentInfoProviderStandIn.ACTION));
        // Binding an intent with ACTION and this component returns the binder of a new
        // PaymentInfoProviderStandIn, so the bind connects in-process.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PaymentInfoProviderStandIn.ACTION).setComponent(provider), provider,
                new PaymentInfoProviderStandIn().onBind(null));
    }

    /** Waits for the answer while running the main looper, where the store's binding is delivered. */
    private static <T> T await(Single<T> single) throws InterruptedException {
        TestObserver<T> observer = single.test();
        // Polls in 10 ms slices and idles the main looper between them, because the binding's
        // connection is delivered on that looper and the Single would not complete while it stays
        // idle.
        while (!observer.await(10, TimeUnit.MILLISECONDS)) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test on an error; otherwise returns the first emitted value.
        return observer.assertNoErrors().values().get(0);
    }

    /** One purchase as the purchase list gives it. */
    private static PurchaseDto purchaseDto(String purchaseId) throws InterruptedException {
        // Fetches the unfiltered list on each call, so it reflects the backend's latest state,
        // such as a payload stored by a confirm.
        for (PurchaseDto purchase : await(PaymentSdk.getPurchases(null, null, null))) {
            if (purchase.getPurchaseId().equals(purchaseId)) return purchase;
        }
        // An id missing from the list fails the calling test.
        throw new AssertionError("No purchase " + purchaseId);
    }

    private static void uninstallStoreApp() {
        // Removing the package makes later calls in the same test find no store app.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("ru.vk.store");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Resets BackendSetting's static fields to the default URL and no extra certificate.
        BackendSetting.baseUrl = "https://api-m.rustore.ru/";
        BackendSetting.authorityPem = null;
    }

    @Test
    public void a_startsOnceWithSchemeAndPublishesTheRegistry() {
        Context context = RuntimeEnvironment.getApplication();

        // An empty parameter map lacks the scheme, so init fails, and the start below can still
        // succeed.
        assertThrows(RuStorePaymentException.ApplicationSchemeWasNotProvided.class,
                () -> PaymentSdk.init(context, APP_ID, Collections.emptyMap()));

        PaymentSdk.init(context, APP_ID, Collections.singletonMap("scheme", "lovelegend"));
        ServiceRegistry registry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        // The registry must hold the very id object that was passed, and a return URL built from
        // the scheme: lovelegend plus ://rustore/sdkPay/back.
        assertSame(APP_ID, registry.consoleApplicationId);
        assertEquals("lovelegend://rustore/sdkPay/back", registry.urlBuilder.getValue().buildReturnUrl().getValue());

        // A second init with valid arguments fails because the registry slot is already filled.
        assertThrows(AlreadyInitializedException.class,
                () -> PaymentSdk.init(context, APP_ID, Collections.singletonMap("scheme", "lovelegend")));
    }

    @Test
    public void b_productsByIdComeWithTheirPricesAndPeriodsAndAnUnknownIdGivesNone() {
        // Three ids are asked for; the unknown one is dropped rather than reported as an error,
        // leaving two products.
        List<ProductDto> products = PaymentSdk.getProducts(Arrays.asList(
                new ProductId("vip_month"), new ProductId("no_such_product"), new ProductId("gems_100"))).blockingGet();

        assertEquals(2, products.size());
        // Response order is not relied on: gems is picked by id, and vip is whichever product is
        // left.
        ProductDto gems = products.get(0).getProductId().equals("gems_100") ? products.get(0) : products.get(1);
        ProductDto vip = gems == products.get(0) ? products.get(1) : products.get(0);
        // The price is in minor units: 9900 for the 99 RUB label.
        assertEquals(Integer.valueOf(9900), gems.getPrice());
        assertNull(gems.getSubscriptionInfo());
        assertEquals("SUBSCRIPTION", vip.getType());
        // The periods keep the file's order, TRIAL then MAIN, with the prices in minor units.
        assertEquals(Arrays.asList(
                new SubscriptionPeriodDto("TRIAL", "P7D", "RUB", 0),
                new SubscriptionPeriodDto("MAIN", "P1M", "RUB", 29900)), vip.getSubscriptionInfo().periods);
    }

    @Test
    public void c_purchasesFollowTheTypeStatusAndAcknowledgementFilters() throws Exception {
        // With no filters, all eight purchases from the file come back.
        assertEquals(8, await(PaymentSdk.getPurchases(null, null, null)).size());
        List<PurchaseDto> consumables = await(PaymentSdk.getPurchases(ProductType.CONSUMABLE_PRODUCT, null, null));
        // Only p1 and p3 are consumables, and the check relies on the file's order.
        assertEquals(Arrays.asList("p1", "p3"), Arrays.asList(consumables.get(0).getPurchaseId(), consumables.get(1).getPurchaseId()));
        // Filters combine: consumable, paid and acknowledged leaves only p3, because p1 is
        // confirmed and still pending.
        List<PurchaseDto> paidAcknowledged = await(PaymentSdk.getPurchases(
                ProductType.CONSUMABLE_PRODUCT, ProductPurchaseStatus.PAID, AcknowledgementState.ACKNOWLEDGED));
        assertEquals(1, paidAcknowledged.size());
        assertEquals("p3", paidAcknowledged.get(0).getPurchaseId());
        // The acknowledgement filter alone spans product types, giving p2, the subscription, and
        // p3, while p4 to p8 are pending.
        List<PurchaseDto> acknowledged = await(PaymentSdk.getPurchases(null, null, AcknowledgementState.ACKNOWLEDGED));
        assertEquals(Arrays.asList("p2", "p3"), Arrays.asList(acknowledged.get(0).getPurchaseId(), acknowledged.get(1).getPurchaseId()));
        assertEquals("SUBSCRIPTION", acknowledged.get(0).getProductType());
    }

    @Test
    public void d_onePurchaseComesBackWithItsStatus() throws Exception {
        // getPurchase returns only a status, typed by product: a subscription status for p2 and a
        // product status for p3.
        assertEquals(SubscriptionPurchaseStatus.ACTIVE, await(PaymentSdk.getPurchase(new PurchaseId("p2"))));
        assertEquals(ProductPurchaseStatus.PAID, await(PaymentSdk.getPurchase(new PurchaseId("p3"))));
    }

    @Test
    public void e_withoutTheStoreAppTheUserGetsAnAnonymousSessionAndAnEncryptedLocalUserId() throws Exception {
        // The local user id stored below is encrypted, which needs the key store installed first.
        TestAndroidKeyStore.install();
        ServiceRegistry registry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();

        // Even with no store app, the full purchase list comes back, over an anonymous session.
        assertEquals(8, await(PaymentSdk.getPurchases(null, null, null)).size());
        // The current session is read from the payment store's logger reference; it must be a
        // SessionInfo whose token starts with anonymous- and whose base URL is the backend's.
        PaymentTokenHolder session = (PaymentTokenHolder) registry.paymentStore.getValue().logger.reference.get();
        assertTrue(session instanceof SessionInfo);
        assertTrue(session.getPayToken().startsWith("anonymous-"));
        assertEquals(backend.baseUrl(), session.getPaymentBaseUrl());
        // The user id holder's session holder must load that same session object.
        assertSame(session, registry.userIdHolder.getValue().sessionHolder.load().blockingGet());

        SharedPreferences stored = registry.userIdHolder.getValue().preferences.preferences;
        // The local user id is kept under localUserId in its encrypted form.
        String encrypted = stored.getString("localUserId", null);
        // PaymentStepLambda, built from the stored value and the preferences holder, yields the
        // plain id: 36 hex digits and dashes, which appear nowhere in the stored text.
        String localUserId = (String) new PaymentStepLambda(0, encrypted, registry.preferencesHolder.getValue()).invoke();
        assertTrue(localUserId.matches("[0-9a-f-]{36}"));
        assertNotEquals(localUserId, encrypted);
        assertTrue(!encrypted.contains(localUserId));

        // The next session is asked for with the stored id, decrypted: the stand-in keeps it.
        assertEquals(ProductPurchaseStatus.PAID, await(PaymentSdk.getPurchase(new PurchaseId("p3"))));
        // The second call gets a new anonymous session, with a new token.
        PaymentTokenHolder next = (PaymentTokenHolder) registry.paymentStore.getValue().logger.reference.get();
        assertNotEquals(session.getPayToken(), next.getPayToken());
        String encryptedAgain = stored.getString("localUserId", null);
        // The stored text differs from the first save, yet it decrypts to the same id.
        assertNotEquals(encrypted, encryptedAgain);
        assertEquals(localUserId, new PaymentStepLambda(0, encryptedAgain, registry.preferencesHolder.getValue()).invoke());
    }

    @Test
    public void f_purchasesAreAvailableWithTheStoreAppAndUnavailableWithoutIt() throws Exception {
        // Available is a single instance, so identity is what gets checked.
        assertSame(PurchaseAvailabilityResult.Available.INSTANCE, await(PaymentSdk.getPurchaseAvailability()));

        // After the package is removed in the same test, the result must be Unavailable with
        // StoreNotInstalled as its cause; the cast fails the test on any other result.
        uninstallStoreApp();
        PurchaseAvailabilityResult result = await(PaymentSdk.getPurchaseAvailability());
        assertTrue(((PurchaseAvailabilityResult.Unavailable) result).getCause() instanceof StoreNotInstalled);
    }

    @Test
    public void f_anEmptyPaymentTokenMakesPurchasesUnavailable() throws Exception {
        // An empty token from the provider gives Unavailable with EmptyPaymentTokenException; the
        // token is restored in finally for later tests.
        PaymentInfoProviderStandIn.token = "";
        try {
            PurchaseAvailabilityResult result = await(PaymentSdk.getPurchaseAvailability());
            assertTrue(((PurchaseAvailabilityResult.Unavailable) result).getCause()
                    instanceof RuStorePaymentException.EmptyPaymentTokenException);
        } finally {
            PaymentInfoProviderStandIn.token = "standin-session-token";
        }
    }

    @Test
    public void g_theStoreAppsUserIsAuthorizedAndAnAnonymousOneIsNot() throws Exception {
        // With the store app's user logged in, the status is AUTHORIZED.
        assertEquals(UserAuthorizationStatus.AUTHORIZED, await(PaymentSdk.getUserAuthorizationStatus()));

        // Without the store app, the SDK falls back to an anonymous session, which counts as
        // UNAUTHORIZED; the key store is installed for its local id, as in e_.
        TestAndroidKeyStore.install();
        uninstallStoreApp();
        assertEquals(UserAuthorizationStatus.UNAUTHORIZED, await(PaymentSdk.getUserAuthorizationStatus()));
    }

    @Test
    public void g_withoutAConnectionTheUserIsUnauthorizedAndOtherErrorsArePassedOn() throws Exception {
        uninstallStoreApp();
        int closedPort;
        // Opening and closing a server socket on port 0 yields a port that is closed by the time
        // of the request, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // With no store app and an unreachable backend, no session can be made, and that
        // connection failure is reported as UNAUTHORIZED rather than as an error.
        BackendSetting.baseUrl = "https://localhost:" + closedPort + "/";
        try {
            assertEquals(UserAuthorizationStatus.UNAUTHORIZED, await(PaymentSdk.getUserAuthorizationStatus()));
        } finally {
            // Restored in finally, so the rest of this test and the later tests reach the backend
            // again.
            BackendSetting.baseUrl = backend.baseUrl();
        }

        // The store app is there but its provider service is not: the session request fails.
        installStoreApp();
        // The store is registered again and then its provider service is removed, so binding finds
        // no provider.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeService(new ComponentName("ru.vk.store", PaymentInfoProviderStandIn.class.getName()));
        // materialize turns the error into a value, so await's no-error check passes and the error
        // can be read; its cause must be ProviderNotFound.
        Throwable error = await(PaymentSdk.getUserAuthorizationStatus().materialize()).getError();
        assertTrue(error.getCause() instanceof ProviderNotFound);
    }

    @Test
    public void h_aPaidTwoStepPurchaseIsConfirmedWithOrWithoutADeveloperPayload() throws Exception {
        // markPaid moves p4 and p5 to paid, because confirming needs a paid purchase, as the p6
        // test below shows.
        backend.markPaid("p4");
        backend.markPaid("p5");
        // The Completables are turned into Singles of true so that await can wait on them.
        await(PaymentSdk.confirmTwoStepPurchase(new PurchaseId("p4"), null).toSingleDefault(true));
        await(PaymentSdk.confirmTwoStepPurchase(new PurchaseId("p5"), new DeveloperPayload("order-5")).toSingleDefault(true));

        assertEquals(ProductPurchaseStatus.CONFIRMED, await(PaymentSdk.getPurchase(new PurchaseId("p4"))));
        // p4, confirmed without a payload, has none, while p5 is stored with its payload order-5.
        assertNull(purchaseDto("p4").getDeveloperPayload());
        assertEquals("CONFIRMED", purchaseDto("p5").getPurchaseStatus());
        assertEquals("order-5", purchaseDto("p5").getDeveloperPayload());
    }

    @Test
    public void h_confirmingAnUnpaidPurchaseFailsWithTheBackendsError() throws Exception {
        // p6 was never marked paid, so the backend refuses the confirm, and its WRONG_STATUS code
        // is passed on in the exception while p6 stays PROCESSING.
        Throwable error = await(PaymentSdk.confirmTwoStepPurchase(new PurchaseId("p6"), null).materialize()).getError();

        assertEquals("WRONG_STATUS", ((RuStorePaymentException.RuStorePaymentNetworkException) error).getCode());
        assertEquals("PROCESSING", backend.purchaseStatus("p6"));
    }

    @Test
    public void i_aTwoStepPurchaseIsCancelledAndAnUnpaidOneRejected() throws Exception {
        // Cancelling p7 and rejecting p8 both leave the purchase REJECTED.
        await(PaymentSdk.cancelTwoStepPurchase(new PurchaseId("p7")).toSingleDefault(true));
        await(PaymentSdk.rejectPurchase(new PurchaseId("p8")).toSingleDefault(true));

        assertEquals(ProductPurchaseStatus.REJECTED, await(PaymentSdk.getPurchase(new PurchaseId("p7"))));
        assertEquals(ProductPurchaseStatus.REJECTED, await(PaymentSdk.getPurchase(new PurchaseId("p8"))));
    }

    @Test
    public void i_aCancellationAnswerNamingAnotherPurchaseFails() {
        ServiceRegistry registry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        // Parses a 200 answer whose body names p1, then takes its purchase id with ResultMapper2's
        // PURCHASE_ID_FROM_SOURCE.
        Object answerId = ResultMapper2.Companion.getPURCHASE_ID_FROM_SOURCE().invoke(new ResponseParserLambda(new ResponseHolder(null), 0)
                .invoke(new ApiResponse(200, "{\"body\": {\"purchaseId\": \"p1\"}}")));

        // PurchaseCancelCheck returns Unit for an answer naming its own purchase, and throws
        // RuStorePaymentCommonException when the answer names another, here p1 against p7.
        assertEquals(kotlin.Unit.INSTANCE, new PurchaseCancelCheck(new PurchaseId("p1"), registry.sessionBinder.getValue()).invoke(answerId));
        assertThrows(RuStorePaymentException.RuStorePaymentCommonException.class,
                () -> new PurchaseCancelCheck(new PurchaseId("p7"), registry.sessionBinder.getValue()).invoke(answerId));
    }

    @Test
    public void j_aPaidPurchaseIsAcknowledgedWithOrWithoutADeveloperPayload() throws Exception {
        // p1 has been pending since the file; acknowledging it returns ACKNOWLEDGED, and the list
        // then shows it with no payload.
        assertEquals(AcknowledgementState.ACKNOWLEDGED, await(PaymentSdk.acknowledgePurchase(new PurchaseId("p1"), null)));
        assertEquals("ACKNOWLEDGED", purchaseDto("p1").getAcknowledgementState());
        assertNull(purchaseDto("p1").getDeveloperPayload());

        // A second acknowledgement of the same purchase is accepted and stores the payload ack-1.
        assertEquals(AcknowledgementState.ACKNOWLEDGED,
                await(PaymentSdk.acknowledgePurchase(new PurchaseId("p1"), new DeveloperPayload("ack-1"))));
        assertEquals("ack-1", purchaseDto("p1").getDeveloperPayload());
    }

    @Test
    public void k_promotionsComeByStatusAndOneByItsCode() throws Exception {
        // Unfiltered, both promotions come back; filtering by SCHEDULED leaves only vip_intro.
        assertEquals(2, await(PaymentSdk.getPromotions(null, null, null)).size());
        List<Promotion> scheduled = await(PaymentSdk.getPromotions(Arrays.asList(PromotionStatus.SCHEDULED), null, null));
        assertEquals(1, scheduled.size());
        // vip_intro is a promo cost of 9900 RUB, and since its end date is missing, getEndDate is
        // null.
        assertEquals(new PromotionDiscountType.PromoCost(9900, new Currency("RUB")), scheduled.get(0).getDiscountType());
        assertNull(scheduled.get(0).getEndDate());

        // spring is looked up by its code and maps to a 20 percent discount, ACTIVE, for gems_100
        // only.
        Promotion spring = await(PaymentSdk.getPromotion(new PromotionCode("spring")).toSingle());
        assertEquals(new PromotionDiscountType.PercentDiscount(20), spring.getDiscountType());
        assertEquals(PromotionStatus.ACTIVE, spring.getStatus());
        assertEquals(Arrays.asList(new ProductId("gems_100")), spring.getProductIds());
    }

    @Test
    public void l_theUsersCouponLinksFollowTheTypeAndFirstPurchaseFilters() throws Exception {
        // With no filters, both coupon links come back.
        assertEquals(2, await(PaymentSdk.getUserCouponLinks(null, null, null, null)).size());

        // Both types are allowed, so the first-purchase flag alone drops weekend, leaving welcome
        // with its link and coupon id.
        List<UserCouponInfoDto> firstPurchase = await(PaymentSdk.getUserCouponLinks(
                Arrays.asList("FIRST_PURCHASE", "REGULAR"), true, "2026-02-01T00:00:00Z", null));
        assertEquals(1, firstPurchase.size());
        assertEquals("lovelegend://coupon/welcome", firstPurchase.get(0).getDeepLink());
        assertEquals("c-welcome", firstPurchase.get(0).getCouponId());
    }
}

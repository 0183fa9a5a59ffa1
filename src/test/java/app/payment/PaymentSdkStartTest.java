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
import app.paynet.TestAndroidKeyStore;
import errors.AlreadyInitializedException;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;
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
 * The host's start (S1) and its calls into the started SDK, against the backend stand-in. The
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
        Path products = Files.createTempFile("products", ".json");
        Files.writeString(products, "{\"products\": ["
                + "{\"productId\": \"gems_100\", \"type\": \"CONSUMABLE\", \"amountLabel\": \"99 RUB\", \"price\": 9900,"
                + " \"currency\": \"RUB\", \"imageUrl\": \"https://img/gems.png\", \"title\": \"100 gems\"},"
                + "{\"productId\": \"vip_month\", \"type\": \"SUBSCRIPTION\", \"amountLabel\": \"299 RUB\", \"price\": 29900,"
                + " \"currency\": \"RUB\", \"imageUrl\": \"https://img/vip.png\", \"title\": \"VIP\", \"subscriptionInfo\":"
                + " {\"periods\": [{\"period\": \"TRIAL\", \"duration\": \"P7D\", \"currency\": \"RUB\", \"price\": 0},"
                + " {\"period\": \"MAIN\", \"duration\": \"P1M\", \"currency\": \"RUB\", \"price\": 29900}]}}]}");
        Path purchases = Files.createTempFile("purchases", ".json");
        Files.writeString(purchases, "{\"purchases\": ["
                + purchase("p1", "gems_100", "CONSUMABLE", "CONFIRMED", "PENDING") + ","
                + purchase("p2", "vip_month", "SUBSCRIPTION", "ACTIVE", "ACKNOWLEDGED") + ","
                + purchase("p3", "gems_100", "CONSUMABLE", "PAID", "ACKNOWLEDGED") + "]}");
        backend = new PaymentBackendStandIn(products, purchases).start();
        BackendSetting.baseUrl = backend.baseUrl();
        BackendSetting.authorityPem = backend.caCertificatePem();
    }

    private static String purchase(String id, String productId, String type, String status, String ack) {
        return "{\"purchaseId\": \"" + id + "\", \"productId\": \"" + productId + "\", \"invoiceId\": \"i-" + id
                + "\", \"purchaseType\": \"ONE_STEP\", \"productType\": \"" + type + "\", \"description\": \"d\","
                + " \"amountLabel\": \"99 RUB\", \"amount\": 9900, \"currency\": \"RUB\", \"quantity\": 1,"
                + " \"purchaseStatus\": \"" + status + "\", \"purchaseTime\": \"2026-01-01T00:00:00Z\","
                + " \"acknowledgementState\": \"" + ack + "\", \"meta\": {\"sandbox\": false}}";
    }

    @Rule
    public final TestName testName = new TestName();

    /**
     * The store app (ru.vk.store) with its payment info provider, answered by the stand-in; not
     * installed for the e_ methods (a user the store app does not log in).
     */
    @Before
    public void installStoreApp() {
        if (testName.getMethodName().startsWith("e_")) return;
        ComponentName provider = new ComponentName("ru.vk.store", PaymentInfoProviderStandIn.class.getName());
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "ru.vk.store";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = "ru.vk.store";
        packages.installPackage(store);
        packages.addServiceIfNotPresent(provider);
        packages.addIntentFilterForService(provider, new IntentFilter(PaymentInfoProviderStandIn.ACTION));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PaymentInfoProviderStandIn.ACTION).setComponent(provider), provider,
                new PaymentInfoProviderStandIn().onBind(null));
    }

    /** Waits for the answer while running the main looper, where the store's binding is delivered. */
    private static <T> T await(Single<T> single) throws InterruptedException {
        TestObserver<T> observer = single.test();
        while (!observer.await(10, TimeUnit.MILLISECONDS)) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return observer.assertNoErrors().values().get(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        BackendSetting.baseUrl = "https://api-m.rustore.ru/";
        BackendSetting.authorityPem = null;
    }

    @Test
    public void a_startsOnceWithSchemeAndPublishesTheRegistry() {
        Context context = RuntimeEnvironment.getApplication();

        assertThrows(RuStorePaymentException.ApplicationSchemeWasNotProvided.class,
                () -> PaymentSdk.init(context, APP_ID, Collections.emptyMap()));

        PaymentSdk.init(context, APP_ID, Collections.singletonMap("scheme", "lovelegend"));
        ServiceRegistry registry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        assertSame(APP_ID, registry.consoleApplicationId);
        assertEquals("lovelegend://rustore/sdkPay/back", registry.urlBuilder.getValue().buildReturnUrl().getValue());

        assertThrows(AlreadyInitializedException.class,
                () -> PaymentSdk.init(context, APP_ID, Collections.singletonMap("scheme", "lovelegend")));
    }

    @Test
    public void b_productsByIdComeWithTheirPricesAndPeriodsAndAnUnknownIdGivesNone() {
        List<ProductDto> products = PaymentSdk.getProducts(Arrays.asList(
                new ProductId("vip_month"), new ProductId("no_such_product"), new ProductId("gems_100"))).blockingGet();

        assertEquals(2, products.size());
        ProductDto gems = products.get(0).getProductId().equals("gems_100") ? products.get(0) : products.get(1);
        ProductDto vip = gems == products.get(0) ? products.get(1) : products.get(0);
        assertEquals(Integer.valueOf(9900), gems.getPrice());
        assertNull(gems.getSubscriptionInfo());
        assertEquals("SUBSCRIPTION", vip.getType());
        assertEquals(Arrays.asList(
                new SubscriptionPeriodDto("TRIAL", "P7D", "RUB", 0),
                new SubscriptionPeriodDto("MAIN", "P1M", "RUB", 29900)), vip.getSubscriptionInfo().periods);
    }

    @Test
    public void c_purchasesFollowTheTypeStatusAndAcknowledgementFilters() throws Exception {
        assertEquals(3, await(PaymentSdk.getPurchases(null, null, null)).size());
        List<PurchaseDto> consumables = await(PaymentSdk.getPurchases(ProductType.CONSUMABLE_PRODUCT, null, null));
        assertEquals(Arrays.asList("p1", "p3"), Arrays.asList(consumables.get(0).getPurchaseId(), consumables.get(1).getPurchaseId()));
        List<PurchaseDto> paidAcknowledged = await(PaymentSdk.getPurchases(
                ProductType.CONSUMABLE_PRODUCT, ProductPurchaseStatus.PAID, AcknowledgementState.ACKNOWLEDGED));
        assertEquals(1, paidAcknowledged.size());
        assertEquals("p3", paidAcknowledged.get(0).getPurchaseId());
        List<PurchaseDto> acknowledged = await(PaymentSdk.getPurchases(null, null, AcknowledgementState.ACKNOWLEDGED));
        assertEquals(Arrays.asList("p2", "p3"), Arrays.asList(acknowledged.get(0).getPurchaseId(), acknowledged.get(1).getPurchaseId()));
        assertEquals("SUBSCRIPTION", acknowledged.get(0).getProductType());
    }

    @Test
    public void d_onePurchaseComesBackWithItsStatus() throws Exception {
        assertEquals(SubscriptionPurchaseStatus.ACTIVE, await(PaymentSdk.getPurchase(new PurchaseId("p2"))));
        assertEquals(ProductPurchaseStatus.PAID, await(PaymentSdk.getPurchase(new PurchaseId("p3"))));
    }

    @Test
    public void e_withoutTheStoreAppTheUserGetsAnAnonymousSessionAndAnEncryptedLocalUserId() throws Exception {
        TestAndroidKeyStore.install();
        ServiceRegistry registry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();

        assertEquals(3, await(PaymentSdk.getPurchases(null, null, null)).size());
        PaymentTokenHolder session = (PaymentTokenHolder) registry.paymentStore.getValue().logger.reference.get();
        assertTrue(session instanceof SessionInfo);
        assertTrue(session.getPayToken().startsWith("anonymous-"));
        assertEquals(backend.baseUrl(), session.getPaymentBaseUrl());
        assertSame(session, registry.lazyUpperUnique32.getValue().sessionHolder.load().blockingGet());

        SharedPreferences stored = registry.lazyUpperUnique32.getValue().preferences.preferences;
        String encrypted = stored.getString("localUserId", null);
        String localUserId = (String) new PaymentStepLambda(0, encrypted, registry.preferencesHolder.getValue()).invoke();
        assertTrue(localUserId.matches("[0-9a-f-]{36}"));
        assertNotEquals(localUserId, encrypted);
        assertTrue(!encrypted.contains(localUserId));

        // The next session is asked for with the stored id, decrypted: the stand-in keeps it.
        assertEquals(ProductPurchaseStatus.PAID, await(PaymentSdk.getPurchase(new PurchaseId("p3"))));
        PaymentTokenHolder next = (PaymentTokenHolder) registry.paymentStore.getValue().logger.reference.get();
        assertNotEquals(session.getPayToken(), next.getPayToken());
        String encryptedAgain = stored.getString("localUserId", null);
        assertNotEquals(encrypted, encryptedAgain);
        assertEquals(localUserId, new PaymentStepLambda(0, encryptedAgain, registry.preferencesHolder.getValue()).invoke());
    }
}

package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import errors.AlreadyInitializedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import ru.rustore.sdk.pay.model.ConsoleApplicationId;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import standin.backend.PaymentBackendStandIn;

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
        Files.writeString(purchases, "{}");
        backend = new PaymentBackendStandIn(products, purchases).start();
        BackendSetting.baseUrl = backend.baseUrl();
        BackendSetting.authorityPem = backend.caCertificatePem();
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
}

/*
 * Runs two PaymentBackendStandIn servers for the whole class and drives the SDK transport classes
 * against them through BackendSetting's static fields, which resetSetting restores after every
 * test. Connections trust the bundled raw certificate resources plus the optional authorityPem,
 * through CompositeX509TrustManagerApi24, and check host names with UrlHostnameVerifier. The tests
 * show FallbackRequestExecutor moving to the fallback base after a TLS failure and staying there.
 * They also show PaymentErrors turning an error response into a network exception that carries its
 * code.
 */
package app.paynet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import app.payment.ApiResponse;
import app.payment.AtomicFlag;
import app.payment.BackendSetting;
import app.payment.FallbackRequestExecutor;
import app.payment.NetworkConfig;
import app.payment.PaymentErrors;
import app.payment.UrlHostnameVerifier;
import app.payment.UrlResolver;
import extensions.ResponseReadingKt;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import kotlin.jvm.functions.Function1;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.internal.network.ssl.CompositeX509TrustManagerApi24;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import standin.backend.PaymentBackendStandIn;

/**
 * TLS over the bundled authorities (and the one a run adds through BackendSetting), the fallback
 * host after a TLS failure, and error answers. Two backend stand-ins: the primary's authority is never
 * added, so its TLS fails; the fallback's is.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TransportTest {
    private static PaymentBackendStandIn primary;
    private static PaymentBackendStandIn fallback;

    @BeforeClass
    public static void startBackends() throws Exception {
        // Both servers share one file holding an empty JSON object, since no test here reads
        // products or purchases.
        Path empty = Files.createTempFile("backend", ".json");
        Files.writeString(empty, "{}");
        primary = new PaymentBackendStandIn(empty, empty).start();
        fallback = new PaymentBackendStandIn(empty, empty).start();
    }

    @AfterClass
    public static void stopBackends() {
        primary.stop();
        fallback.stop();
    }

    @After
    public void resetSetting() {
        // BackendSetting is static, so without this reset one test's values would carry into the
        // next. The default base comes back, and the fallback and the added authority are cleared.
        BackendSetting.baseUrl = "https://api-m.rustore.ru/";
        BackendSetting.fallbackBaseUrl = null;
        BackendSetting.authorityPem = null;
    }

    @Test
    public void tlsFailureMovesRequestsToTheFallbackHostAndTheyStayThere() throws Exception {
        BackendSetting.baseUrl = primary.baseUrl();
        BackendSetting.fallbackBaseUrl = fallback.baseUrl();
        // Only the fallback's CA is added, so the handshake with the primary fails and the
        // executor has to switch hosts.
        BackendSetting.authorityPem = fallback.caCertificatePem();
        SSLSocketFactory socketFactory = socketFactory(bundledTexts());
        // The executor keeps its switch between calls, which the second request below relies on.
        FallbackRequestExecutor executor =
                new FallbackRequestExecutor(new NetworkConfig(), new UrlResolver(), new AtomicFlag());
        List<String> bases = new ArrayList<>();
        // send records each base it is handed, so the order of the hosts tried can be checked; a
        // failure is wrapped and rethrown.
        Function1<Object, Object> send = base -> {
            bases.add((String) base);
            try {
                return get(socketFactory, base + "api/v1/keys/public");
            } catch (Exception e) {
                // The executor looks for the TLS failure along the cause chain.
                throw new RuntimeException(e);
            }
        };

        // Trace: the first call tries the primary, fails the handshake and retries on the
        // fallback, which adds two entries. The second call goes to the fallback alone, which
        // makes three entries in all.
        ApiResponse first = executor.executeWithFallback(BackendSetting.baseUrl, send);
        ApiResponse second = executor.executeWithFallback(BackendSetting.baseUrl, send);

        assertEquals(200, first.code);
        assertEquals(200, second.code);
        assertEquals(Arrays.asList(primary.baseUrl(), fallback.baseUrl(), fallback.baseUrl()), bases);
    }

    @Test
    public void withoutTheAddedAuthorityTheStandInIsNotTrusted() throws Exception {
        String keys = fallback.baseUrl() + "api/v1/keys/public";
        // With only the bundled authorities the server's certificate is not trusted, so the
        // handshake must fail.
        try {
            get(socketFactory(bundledTexts()), keys);
            fail();
        } catch (SSLHandshakeException expected) {
        }
        BackendSetting.authorityPem = fallback.caCertificatePem();
        // After the authority is added, a newly built factory makes the same request succeed with
        // 200.
        assertEquals(200, get(socketFactory(bundledTexts()), keys).code);
    }

    @Test
    public void errorAnswerBecomesANetworkExceptionWithItsCode() throws Exception {
        BackendSetting.authorityPem = fallback.caCertificatePem();
        // This path answers 401, which is what the error mapping below is tried on.
        ApiResponse response = get(socketFactory(bundledTexts()), fallback.baseUrl() + "api/v1/purchases/none");
        assertEquals(401, response.code);
        // The 401 answer maps to the code UNAUTHORIZED, while an empty 500 answer falls back to
        // the status number as the code text.
        Exception error = PaymentErrors.fromResponse(response);
        assertSame(RuStorePaymentException.RuStorePaymentNetworkException.class, error.getClass());
        assertEquals("UNAUTHORIZED",
                ((RuStorePaymentException.RuStorePaymentNetworkException) error).getCode());
        assertEquals("500", ((RuStorePaymentException.RuStorePaymentNetworkException)
                PaymentErrors.fromResponse(new ApiResponse(500, ""))).getCode());
    }

    @Test
    public void fallbackUrlKeepsThePath() {
        BackendSetting.baseUrl = "https://primary.test/";
        BackendSetting.fallbackBaseUrl = "https://fallback.test/";
        // Only the base is swapped and the rest of the path is kept; with no fallback set the URL
        // comes back unchanged.
        assertEquals("https://fallback.test/product-catalog-gateway/",
                new UrlResolver().toFallbackUrl("https://primary.test/product-catalog-gateway/"));
        BackendSetting.fallbackBaseUrl = null;
        assertEquals("https://primary.test/", new UrlResolver().toFallbackUrl("https://primary.test/"));
    }

    private static ApiResponse get(SSLSocketFactory socketFactory, String address) throws Exception {
        URL url = new URL(address);
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        // Host names are checked by a UrlHostnameVerifier built from the same URL the request goes
        // to.
        connection.setHostnameVerifier(new UrlHostnameVerifier(url, 0));
        connection.setSSLSocketFactory(socketFactory);
        try {
            // readResponse gives an ApiResponse for error statuses too, as the 401 test relies on.
            return ResponseReadingKt.readResponse(connection);
        } finally {
            connection.disconnect();
        }
    }

    /** The bundled authorities, read and filtered as the container does (empty files dropped). */
    private static List<String> bundledTexts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> texts = new ArrayList<>();
        // Reads by reflection every R.raw field whose name starts with sdk_pay_, so bundled files
        // are found without being listed by hand.
        for (java.lang.reflect.Field field : R.raw.class.getFields()) {
            if (!field.getName().startsWith("sdk_pay_")) {
                continue;
            }
            try (InputStream in = context.getResources().openRawResource(field.getInt(null))) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Empty resources are dropped so that the trust manager is not given blank
                // certificate text.
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        // At least one bundled authority has to exist, or the trust checks in these tests would
        // prove nothing.
        assertTrue(texts.size() > 0);
        return texts;
    }

    /** TLS 1.2 over the composite trust manager, as the SDK's socket factory is made. */
    private static SSLSocketFactory socketFactory(List<String> texts) throws Exception {
        // TLSv1.2 is asked for by name, and a null key manager means no client certificate is
        // sent.
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(null, new TrustManager[] {new CompositeX509TrustManagerApi24(texts)}, null);
        return context.getSocketFactory();
    }
}

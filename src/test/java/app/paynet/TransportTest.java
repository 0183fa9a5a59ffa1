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
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import extensions.ResponseReadingKt;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import kotlin.jvm.functions.Function1;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.internal.network.ssl.CompositeX509TrustManagerApi24;
import ru.rustore.sdk.pay.model.RuStorePaymentException;

/**
 * B4: TLS over the bundled authorities (and the one a run adds through BackendSetting), the fallback
 * host after a TLS failure, and error answers.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TransportTest {
    private static Path dir;
    private static String caPem;
    private static SSLContext trusted;
    private static SSLContext unknown;
    private final List<HttpsServer> servers = new ArrayList<>();

    @BeforeClass
    public static void certificates() throws Exception {
        dir = Files.createTempDirectory("transport-tls");
        String[] ca = {"-keystore", "ca.p12", "-storetype", "PKCS12", "-storepass", "secret"};
        String[] srv = {"-keystore", "server.p12", "-storetype", "PKCS12", "-storepass", "secret"};
        String[] other = {"-keystore", "other.p12", "-storetype", "PKCS12", "-storepass", "secret"};
        keytool(ca, "-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=Test CA", "-ext", "bc:c");
        keytool(ca, "-exportcert", "-alias", "ca", "-rfc", "-file", "ca.pem");
        keytool(srv, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost");
        keytool(srv, "-certreq", "-alias", "server", "-file", "server.csr");
        keytool(ca, "-gencert", "-alias", "ca", "-infile", "server.csr", "-outfile", "server.pem", "-rfc",
                "-validity", "2", "-ext", "san=dns:localhost", "-ext", "eku=serverAuth");
        keytool(srv, "-importcert", "-alias", "ca", "-file", "ca.pem", "-noprompt");
        keytool(srv, "-importcert", "-alias", "server", "-file", "server.pem");
        // A server whose certificate no bundled authority signed.
        keytool(other, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "san=dns:localhost");
        caPem = new String(Files.readAllBytes(dir.resolve("ca.pem")), StandardCharsets.UTF_8);
        trusted = serverContext("server.p12");
        unknown = serverContext("other.p12");
    }

    @After
    public void stop() {
        for (HttpsServer server : servers) {
            server.stop(0);
        }
        BackendSetting.baseUrl = "https://api-m.rustore.ru/";
        BackendSetting.fallbackBaseUrl = null;
        BackendSetting.authorityPem = null;
    }

    @Test
    public void tlsFailureMovesRequestsToTheFallbackHostAndTheyStayThere() throws Exception {
        String primary = serve(unknown, 200, "{\"body\":\"primary\"}");
        String fallback = serve(trusted, 200, "{\"body\":\"fallback\"}");
        BackendSetting.baseUrl = primary;
        BackendSetting.fallbackBaseUrl = fallback;
        BackendSetting.authorityPem = caPem;
        SSLSocketFactory socketFactory = socketFactory(bundledTexts());
        FallbackRequestExecutor executor =
                new FallbackRequestExecutor(new NetworkConfig(), new UrlResolver(), new AtomicFlag());
        List<String> bases = new ArrayList<>();
        Function1<Object, Object> send = base -> {
            bases.add((String) base);
            try {
                return get(socketFactory, base + "v1/path");
            } catch (Exception e) {
                // The executor looks for the TLS failure along the cause chain.
                throw new RuntimeException(e);
            }
        };

        ApiResponse first = executor.executeWithFallback(BackendSetting.baseUrl, send);
        ApiResponse second = executor.executeWithFallback(BackendSetting.baseUrl, send);

        assertEquals("{\"body\":\"fallback\"}", first.body);
        assertEquals(200, second.code);
        assertEquals(Arrays.asList(primary, fallback, fallback), bases);
    }

    @Test
    public void withoutTheAddedAuthorityTheStandInIsNotTrusted() throws Exception {
        String base = serve(trusted, 200, "{}");
        SSLSocketFactory socketFactory = socketFactory(bundledTexts());
        try {
            get(socketFactory, base);
            fail();
        } catch (SSLHandshakeException expected) {
        }
        BackendSetting.authorityPem = caPem;
        assertEquals(200, get(socketFactory(bundledTexts()), base).code);
    }

    @Test
    public void errorAnswerBecomesANetworkExceptionWithItsCode() throws Exception {
        BackendSetting.authorityPem = caPem;
        String base = serve(trusted, 403, "{\"code\":\"purchase_not_found\",\"message\":\"no\"}");
        ApiResponse response = get(socketFactory(bundledTexts()), base);
        assertEquals(403, response.code);
        RuStorePaymentException error = PaymentErrors.fromResponse(response);
        assertSame(RuStorePaymentException.RuStorePaymentNetworkException.class, error.getClass());
        assertEquals("purchase_not_found",
                ((RuStorePaymentException.RuStorePaymentNetworkException) error).getCode());
        assertEquals("500", ((RuStorePaymentException.RuStorePaymentNetworkException)
                PaymentErrors.fromResponse(new ApiResponse(500, ""))).getCode());
    }

    @Test
    public void fallbackUrlKeepsThePath() {
        BackendSetting.baseUrl = "https://primary.test/";
        BackendSetting.fallbackBaseUrl = "https://fallback.test/";
        assertEquals("https://fallback.test/product-catalog-gateway/",
                new UrlResolver().toFallbackUrl("https://primary.test/product-catalog-gateway/"));
        BackendSetting.fallbackBaseUrl = null;
        assertEquals("https://primary.test/", new UrlResolver().toFallbackUrl("https://primary.test/"));
    }

    private static ApiResponse get(SSLSocketFactory socketFactory, String address) throws Exception {
        URL url = new URL(address);
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setHostnameVerifier(new UrlHostnameVerifier(url, 0));
        connection.setSSLSocketFactory(socketFactory);
        try {
            return ResponseReadingKt.readResponse(connection);
        } finally {
            connection.disconnect();
        }
    }

    /** The bundled authorities, read and filtered as the container does (empty files dropped). */
    private static List<String> bundledTexts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> texts = new ArrayList<>();
        for (java.lang.reflect.Field field : R.raw.class.getFields()) {
            if (!field.getName().startsWith("sdk_pay_")) {
                continue;
            }
            try (InputStream in = context.getResources().openRawResource(field.getInt(null))) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        assertTrue(texts.size() > 0);
        return texts;
    }

    /** TLS 1.2 over the composite trust manager, as the SDK's socket factory is made. */
    private static SSLSocketFactory socketFactory(List<String> texts) throws Exception {
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(null, new TrustManager[] {new CompositeX509TrustManagerApi24(texts)}, null);
        return context.getSocketFactory();
    }

    private String serve(SSLContext context, int code, String body) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        servers.add(server);
        return "https://localhost:" + server.getAddress().getPort() + "/";
    }

    private static SSLContext serverContext(String store) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve(store))) {
            keyStore.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keyStore, "secret".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static void keytool(String[] store, String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList(store));
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool " + args[0] + ": " + output);
        }
    }
}

package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.time.Instant;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the payment backend, a billing service that is not rebuilt. It runs on this machine
 * (127.0.0.1, a free port) over HTTPS and serves the endpoints the SDK calls, from two JSON data
 * files, and keeps the purchases it creates in memory.
 *
 * All paths are relative to {@link #baseUrl()} (it ends with "/"); the SDK's fixed base
 * "https://api-m.rustore.ru/" maps to it, so the catalog base ".../product-catalog-gateway/" maps
 * to baseUrl() + "product-catalog-gateway/", and the metrics host to baseUrl() less its last "/".
 *
 * Paths the code does not show, chosen here:
 * - POST api/v1/purchases creates a purchase (product or subscription, by the product's type).
 *   Body: {"productId", "quantity"?, "orderId"?, "developerPayload"?, "appUserId"?,
 *   "appUserEmail"? (not kept), "preferredPurchaseType"? ("ONE_STEP" default, or "TWO_STEP")}.
 *   Answer: the purchase object (as the purchase list gives it, with the product's "title" and
 *   "imageUrl", and a subscription's "subscriptionInfo" with its tariff periods).
 * - POST api/v1/purchases/{purchaseId}/payments creates a payment of an unpaid purchase.
 *   Body: {"paymentType" (CARD, SBP, SBER_PAY, MOBILE, ERIP, CARD_BINDING, SBP_BINDING),
 *   "bindingId"? (required for the binding types), "successUrl"?, "failUrl"?, "theme"?}.
 *   Answer: {purchaseId, invoiceId, paymentUrl, purchaseStatus, purchaseType}; paymentUrl is
 *   baseUrl() + "payments/{invoiceId}" for CARD, SBP, SBER_PAY, SBP_BINDING (the binding's bank app confirms it) and MOBILE (the phone operator's page,
 *   where the number is confirmed; that page is not served), null otherwise. The created payments
 *   are kept as "purchaseId: paymentType" (and " bindingId" for a binding; {@link #payments()}).
 * - GET api/v1/sbp/bank-apps lists the bank apps that take SBP payments (the SBP bank-app screen):
 *   {"body": [{"name", "logoUrl", "packageName", "schema"}]}, from the products file's "bankApps".
 * - The public keys answer {"body": [{"id", "publicKey" (PEM text)}]}.
 * - POST api/v1/psp/consent records the user's answer on the PSP consent screen (added for the
 *   SDK's PspConsentViewModel; test-side). Body: {"granted": true|false}. It sets the account's
 *   pspConsentStatus (GRANTED or DENIED, then given by payment extras); answer {"pspConsentStatus"}.
 * - Errors answer {"code", "message"} with status 400, 401, 404 or 409.
 *
 * Web login (the sign-in service is not rebuilt, its page is not served):
 * {@link #webSession(String)} is the session JSON the sign-in page hands to the SDK's bridge for a
 * user's TOKEN ({url, jwe: "web-" + TOKEN, userInfo: {userName}}); {@link #loginUrl()} is that
 * page's address. POST api/v1/purchases of a subscription with an anonymous token answers 403
 * {"code": "UNAUTHORIZED", "message", "authUrl": loginUrl()}.
 *
 * The PSP consent answer ({@link #pspConsentStatus()}) is kept for the card payment tests.
 *
 * The security check (captcha; the check page belongs to the captcha service and is not
 * served, the answer format is chosen here): while the purchases file's "securityCheck" (the text
 * the check page shows) has not been typed, POST api/v1/purchases answers 403 {"code":
 * "SECURITY_CHECK", "message", "securityCheckUrl": {@link #securityCheckUrl()}}; the page hands the
 * user's text to {@link #passSecurityCheck(String)}, and on success calls the SDK's bridge.
 *
 * A subscription's payment method (chosen here, the code shows no own request for it): an
 * ACTIVE subscription of the purchases file names its method, "paymentMethod": "TYPE" or
 * "TYPE bindingId" (one of the user's "paymentMethods"); its payment extras select that method
 * (no discount); POST api/v1/purchases/{purchaseId}/payments for it (the update screen's confirm
 * creates a payment, as the pay sheet does) changes the method to the payment's type and binding
 * ({@link #subscriptionMethod(String)}) and answers as for a payment, the subscription staying
 * ACTIVE. Both answer the anonymous user 403 with "authUrl", as a subscription purchase does.
 *
 * The pay sheet's theme header (Sdk-UI-Theme) is recorded from any request that carries it
 * ({@link #uiThemes()}).
 *
 * Every answer is {"body": ...}, signed: {"signatureKeyId", "signature", "body"}, where signature
 * is Base64 of SHA256withRSA over the body's JSON text (compact, as the SDK re-serialises it) with
 * the key pair made at start; the public key is published at api/v1/keys/public.
 *
 * Purchases stay unpaid (a product purchase INVOICE_CREATED, PROCESSING once a payment is created;
 * a subscription PROCESSING) until a test calls {@link #markPaid} (or {@link #markRejected} for
 * the bank's refusal): a subscription becomes
 * ACTIVE, a TWO_STEP purchase PAID (then CONFIRMED by confirmation), any other CONFIRMED.
 * Rejection (of an unpaid one) and cancellation (unpaid or PAID) make a purchase REJECTED;
 * acknowledgement needs a paid one; payment extras, discount and payment need an unpaid one.
 * Calls under api/v1/purchases,
 * api/v3/purchases, v2/monetization/api/purchase and the receipt need a RuStore-Payment-Token
 * header; a token passed to {@link #expireToken} gets 401.
 *
 * Data files (each a JSON object; any list may be left out):
 * - products file: {"products": [product as the active-products search answers it],
 *   "promotions": [promotion as the promotions list answers it],
 *   "couponDeeplinks": [coupon deeplink as body.elements of the deeplink answer],
 *   "bankApps": [{"name", "logoUrl", "packageName", "schema"}]}.
 * - purchases file: {"purchases": [purchase as the purchase list answers it],
 *   "paymentMethods": [{"paymentMethod", "bindingInfo"?}] (the user's methods; if left out, every
 *   supported method without a binding), "coupons": [{"id", "nominal", "description",
 *   "startDate", "endDate" (ISO instants), "segment", "useConditionType" (codes from 1),
 *   "minPrice"? (the least base price it applies to)}],
 *   "bonuses": {"availableBonuses", "accrualAmount", "state"? (before the first discount call:
 *   "WITHDRAWAL" spends them, default AVAILABLE)}, "pspConsentStatus"? (default NOT_REQUIRED)}.
 * Subscription periods' "duration" is an ISO-8601 period ("P1M"): it sets expirationDate when paid.
 *
 * Start: java stubs/server/standin/backend/PaymentBackendStandIn.java products.json purchases.json
 */
public final class PaymentBackendStandIn {

    private static final String KEY_ID = "standin-key-1";
    // A created product purchase is INVOICE_CREATED; its payment makes it PROCESSING.
    private static final Set<Object> UNPAID = Set.of("INVOICE_CREATED", "PROCESSING");

    private final List<Map<String, Object>> products;
    private final List<Map<String, Object>> promotions;
    private final List<Map<String, Object>> couponDeeplinks;
    private final List<Map<String, Object>> bankApps;
    private final Map<String, Object> account;
    // Data-file purchases first, then the created ones, in order.
    private final Map<String, Map<String, Object>> purchases = new LinkedHashMap<>();
    private final Map<String, List<String>> selectedCoupons = new HashMap<>();
    private final Map<String, String> bonusStates = new HashMap<>();
    private final Map<String, String> receiptEmails = new ConcurrentHashMap<>();
    private final Set<String> expiredTokens = ConcurrentHashMap.newKeySet();
    private final List<String> eventBatches = new CopyOnWriteArrayList<>();
    private final List<String> uiThemes = new CopyOnWriteArrayList<>();
    private final List<String> payments = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> paymentDiscounts = new CopyOnWriteArrayList<>();

    private final KeyPair signingKeys;
    private final String caPem;
    private final SSLContext sslContext;
    private HttpsServer server;
    private ExecutorService executor;

    @SuppressWarnings("unchecked")
    public PaymentBackendStandIn(Path productsFile, Path purchasesFile) throws Exception {
        Map<String, Object> catalog = (Map<String, Object>) Json.parse(Files.readString(productsFile));
        account = (Map<String, Object>) Json.parse(Files.readString(purchasesFile));
        products = list(catalog.get("products"));
        promotions = list(catalog.get("promotions"));
        couponDeeplinks = list(catalog.get("couponDeeplinks"));
        bankApps = list(catalog.get("bankApps"));
        for (Map<String, Object> purchase : list(account.get("purchases"))) {
            purchases.put((String) purchase.get("purchaseId"), purchase);
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        signingKeys = generator.generateKeyPair();

        Path dir = Files.createTempDirectory("standin-tls");
        try {
            makeCertificates(dir);
            caPem = Files.readString(dir.resolve("ca.pem"));
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
                keyStore.load(in, "standin".toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
            keyManagers.init(keyStore, "standin".toCharArray());
            // The first TLS provider: the JDK's, or Conscrypt inside a Robolectric sandbox (the JDK's
            // fails to start behind Conscrypt there).
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers.getKeyManagers(), null, null);
        } finally {
            try (var files = Files.walk(dir)) {
                for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            }
        }
    }

    /** A certificate authority and a server certificate for localhost and 127.0.0.1, by keytool. */
    private static void makeCertificates(Path dir) throws Exception {
        String[] ca = {"-keystore", "ca.p12", "-storetype", "PKCS12", "-storepass", "standin"};
        String[] srv = {"-keystore", "server.p12", "-storetype", "PKCS12", "-storepass", "standin"};
        keytool(dir, ca, "-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "30", "-dname", "CN=Payment backend stand-in CA", "-ext", "bc:c");
        keytool(dir, ca, "-exportcert", "-alias", "ca", "-rfc", "-file", "ca.pem");
        keytool(dir, srv, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "30", "-dname", "CN=localhost");
        keytool(dir, srv, "-certreq", "-alias", "server", "-file", "server.csr");
        keytool(dir, ca, "-gencert", "-alias", "ca", "-infile", "server.csr", "-outfile", "server.pem",
                "-rfc", "-validity", "30", "-ext", "san=dns:localhost,ip:127.0.0.1",
                "-ext", "ku:c=digitalSignature,keyEncipherment", "-ext", "eku=serverAuth");
        keytool(dir, srv, "-importcert", "-alias", "ca", "-file", "ca.pem", "-noprompt");
        keytool(dir, srv, "-importcert", "-alias", "server", "-file", "server.pem");
    }

    private static void keytool(Path dir, String[] store, String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList(store));
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IllegalStateException("keytool " + args[0] + ": " + output);
    }

    public synchronized PaymentBackendStandIn start() throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** "https://127.0.0.1:{port}/". */
    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The stand-in's certificate authority, PEM text, for the SDK's trust set. */
    public String caCertificatePem() {
        return caPem;
    }

    /** Pays a purchase: ACTIVE for a subscription, PAID for TWO_STEP, CONFIRMED otherwise. */
    public synchronized void markPaid(String purchaseId) {
        Map<String, Object> purchase = purchases.get(purchaseId);
        if (purchase == null) throw new IllegalArgumentException("No purchase " + purchaseId);
        if ("SUBSCRIPTION".equals(purchase.get("productType"))) {
            purchase.put("purchaseStatus", "ACTIVE");
            Map<String, Object> subscription = map(purchase.get("subscription"));
            Map<String, Object> product = product((String) purchase.get("productId"));
            String duration = (String) map(list(map(product.get("subscriptionInfo")).get("periods")).get(0)).get("duration");
            subscription.put("expirationDate", Instant.now().atOffset(ZoneOffset.UTC).plus(Period.parse(duration)).toString());
        } else {
            purchase.put("purchaseStatus", "TWO_STEP".equals(purchase.get("purchaseType")) ? "PAID" : "CONFIRMED");
        }
    }

    // ---- The payment result: the bank's refusal of a purchase ----

    /** The bank refuses the payment of an unpaid purchase: it becomes REJECTED. */
    public synchronized void markRejected(String purchaseId) throws Exception {
        unpaid(purchaseId).put("purchaseStatus", "REJECTED");
    }

    public synchronized String purchaseStatus(String purchaseId) {
        return (String) purchases.get(purchaseId).get("purchaseStatus");
    }

    /** Later calls with this token answer 401. */
    public void expireToken(String token) {
        expiredTokens.add(token);
    }

    /** The metrics batches uploaded so far, as the request bodies. */
    public List<String> eventBatches() {
        return eventBatches;
    }

    // The card payments' consent: the consent answer given.
    /** The account's PSP consent status as the payment extras give it (after the user's answer). */
    public synchronized Object pspConsentStatus() {
        return account.getOrDefault("pspConsentStatus", "NOT_REQUIRED");
    }

    /** The discount ({"coupons", "bonuses", "info"}) each created payment took, in order. */
    public List<Map<String, Object>> paymentDiscounts() {
        return paymentDiscounts;
    }

    /** The Sdk-UI-Theme headers received so far, each as "path: theme". */
    public List<String> uiThemes() {
        return uiThemes;
    }

    /** The payments created, in order, as "purchaseId: paymentType" (and " bindingId" for a binding). */
    public List<String> payments() {
        return payments;
    }

    /** The e-mail a receipt was asked for, or null. */
    public String receiptEmail(String purchaseId) {
        return receiptEmails.get(purchaseId);
    }

    // ---- The subscription's payment method ----

    private static final Pattern SUBSCRIPTION_UPDATE =
            Pattern.compile("api/v3/purchases/([^/]+)/payment/extras|api/v1/purchases/([^/]+)/payments");

    /**
     * The update screen's calls for an ACTIVE subscription (null for any other call): its payment
     * extras select the subscription's method; a payment created for it is its method change, kept
     * as its "paymentMethod" ("TYPE" or "TYPE bindingId"). Both need a logged-in user.
     */
    private Object subscriptionUpdate(String method, String path, String token, Map<String, String> query,
            Map<String, Object> request) throws Answer {
        Matcher m = SUBSCRIPTION_UPDATE.matcher(path);
        if (!m.matches() || !method.equals(m.group(1) != null ? "GET" : "POST")) return null;
        Map<String, Object> purchase = purchases.get(m.group(1) != null ? m.group(1) : m.group(2));
        if (purchase == null || !"SUBSCRIPTION".equals(purchase.get("productType")) || !"ACTIVE".equals(purchase.get("purchaseStatus"))) {
            return null;
        }
        if (token.startsWith("anonymous-")) throw new LoginAnswer("A subscription's payment method needs a logged-in user");
        if (m.group(1) != null) {
            Map<String, Object> extras = paymentExtras(purchase, query);
            Map<String, Object> methods = map(extras.get("paymentMethods"));
            methods.put("selectedPaymentMethod", list(methods.get("availablePaymentMethods")).stream()
                    .filter(offered -> methodKey(offered).equals(purchase.get("paymentMethod"))).findFirst().orElse(null));
            extras.put("discount", null);
            return extras;
        }
        String type = (String) request.get("paymentType");
        String key = type + (request.get("bindingId") != null ? " " + request.get("bindingId") : "");
        if (userMethods(methods()).stream().noneMatch(offered -> methodKey(offered).equals(key))) {
            throw new Answer(404, "NOT_FOUND", "No payment method " + key);
        }
        purchase.put("paymentMethod", key);
        String paymentUrl = Set.of("CARD", "SBP", "SBER_PAY", "MOBILE").contains(type) ? baseUrl() + "payments/" + purchase.get("invoiceId") : null;
        return orderedMap("purchaseId", purchase.get("purchaseId"), "invoiceId", purchase.get("invoiceId"),
                "paymentUrl", paymentUrl, "purchaseStatus", "ACTIVE", "purchaseType", purchase.get("purchaseType"));
    }

    private static String methodKey(Map<String, Object> method) {
        Map<String, Object> binding = map(method.get("bindingInfo"));
        return method.get("paymentMethod") + (binding != null ? " " + binding.get("bindingId") : "");
    }

    /** A subscription's payment method, "TYPE" or "TYPE bindingId". */
    public synchronized Object subscriptionMethod(String purchaseId) {
        return purchases.get(purchaseId).get("paymentMethod");
    }

    // ---- HTTP ----

    private static class Answer extends Exception {
        final int status;
        final String code;

        Answer(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String theme = exchange.getRequestHeaders().getFirst("Sdk-UI-Theme");
        if (theme != null) uiThemes.add(exchange.getRequestURI().getPath().substring(1) + ": " + theme);
        int status = 200;
        String text;
        try {
            Object body = route(exchange);
            text = signed(body);
        } catch (Answer answer) {
            status = answer.status;
            text = Json.write(answer instanceof LoginAnswer ? orderedMap("code", answer.code, "message", answer.getMessage(), "authUrl", loginUrl())
                    : answer instanceof CheckAnswer ? orderedMap("code", answer.code, "message", answer.getMessage(), "securityCheckUrl", securityCheckUrl())
                    : orderedMap("code", answer.code, "message", answer.getMessage()));
        } catch (Exception e) {
            status = 400;
            text = Json.write(orderedMap("code", "BAD_REQUEST", "message", String.valueOf(e)));
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String signed(Object body) throws Exception {
        String bodyText = Json.write(body);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(signingKeys.getPrivate());
        signature.update(bodyText.getBytes(StandardCharsets.UTF_8));
        return "{\"signatureKeyId\":" + Json.write(KEY_ID)
                + ",\"signature\":" + Json.write(Base64.getEncoder().encodeToString(signature.sign()))
                + ",\"body\":" + bodyText + "}";
    }

    private static final Pattern PURCHASE = Pattern.compile("api/v1/purchases/([^/]+)(?:/([a-z]+))?");

    private Object route(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String requestText;
        try (InputStream in = exchange.getRequestBody()) {
            requestText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (method.equals("POST") && path.equals("v1/send_custom_event_batch")) {
            eventBatches.add(requestText);
            return new LinkedHashMap<>();
        }
        Map<String, Object> request = requestText.isBlank() ? new LinkedHashMap<>() : map(Json.parse(requestText));
        Matcher m;

        if (method.equals("POST") && path.matches("product-catalog-gateway/public/v1/apps/[^/]+/products/searches/active-products")) {
            List<?> ids = (List<?>) request.get("productIds");
            return products.stream().filter(p -> ids.contains(p.get("productId"))).toList();
        }
        if (method.equals("POST") && path.equals("v2/monetization/api/token/anonymous")) {
            return anonymousToken(request);
        }
        if (method.equals("GET") && path.equals("api/v1/keys/public")) {
            String pem = "-----BEGIN PUBLIC KEY-----\n"
                    + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(signingKeys.getPublic().getEncoded())
                    + "\n-----END PUBLIC KEY-----";
            return List.of(orderedMap("id", KEY_ID, "publicKey", pem));
        }
        if (method.equals("GET") && (m = Pattern.compile("v1/monetization/api/apps/[^/]+/promotions(?:/([^/]+))?").matcher(path)).matches()) {
            if (m.group(1) != null) return promotion(m.group(1));
            return promotions(query);
        }
        if (method.equals("GET") && path.matches("v1/monetization/app/[^/]+/deeplink")) {
            return orderedMap("elements", couponDeeplinks(query));
        }
        if (method.equals("GET") && path.equals("api/v1/sbp/bank-apps")) {
            return bankApps;
        }

        String token = exchange.getRequestHeaders().getFirst("RuStore-Payment-Token");
        if (token == null || token.isBlank() || expiredTokens.contains(token)) {
            throw new Answer(401, "UNAUTHORIZED", "No valid RuStore-Payment-Token");
        }
        synchronized (this) {
            Object subscriptionUpdate = subscriptionUpdate(method, path, token, query, request);
            if (subscriptionUpdate != null) return subscriptionUpdate;
            if (method.equals("GET") && path.equals("api/v1/purchases")) {
                return purchases.values().stream()
                        .filter(p -> matches(p, "productType", query) && matches(p, "purchaseStatus", query)
                                && matches(p, "acknowledgementState", query))
                        .toList();
            }
            if (method.equals("POST") && path.equals("api/v1/purchases")) {
                anonymousSubscription(token, request);
                securityCheck();
                return createPurchase(request);
            }
            if ((m = PURCHASE.matcher(path)).matches()) {
                Map<String, Object> purchase = purchases.get(m.group(1));
                if (purchase == null) throw new Answer(404, "NOT_FOUND", "No purchase " + m.group(1));
                String action = m.group(2) == null ? "" : m.group(2);
                if (method.equals("GET") && action.isEmpty()) return purchase;
                if (method.equals("POST")) return purchaseAction(purchase, action, request);
            }
            if (method.equals("GET") && (m = Pattern.compile("api/v3/purchases/([^/]+)/payment/extras").matcher(path)).matches()) {
                return paymentExtras(unpaid(m.group(1)), query);
            }
            if (method.equals("POST") && (m = Pattern.compile("v2/monetization/api/purchase/([^/]+)/discount").matcher(path)).matches()) {
                Map<String, Object> purchase = unpaid(m.group(1));
                String id = (String) purchase.get("purchaseId");
                List<String> selected = new ArrayList<>();
                for (Object coupon : (List<?>) request.get("selectedCoupons")) {
                    selected.add(coupon instanceof Map<?, ?> c ? String.valueOf(c.containsKey("id") ? c.get("id") : c.get("couponId")) : String.valueOf(coupon));
                }
                for (String couponId : selected) applicableCoupon(purchase, couponId);
                selectedCoupons.put(id, selected);
                Map<String, Object> bonuses = map(request.get("bonuses"));
                bonusStates.put(id, bonuses == null ? null : (String) bonuses.get("state"));
                return discount(purchase);
            }
            if (method.equals("POST") && path.equals("api/v1/psp/consent")) {
                if (!(request.get("granted") instanceof Boolean granted)) {
                    throw new Answer(400, "BAD_REQUEST", "granted (true or false) is required");
                }
                account.put("pspConsentStatus", granted ? "GRANTED" : "DENIED");
                return orderedMap("pspConsentStatus", account.get("pspConsentStatus"));
            }
            if (method.equals("POST") && path.equals("v1/monetization/api/receipt/send")) {
                String purchaseId = (String) request.get("purchaseId");
                if (!purchases.containsKey(purchaseId)) throw new Answer(404, "NOT_FOUND", "No purchase " + purchaseId);
                receiptEmails.put(purchaseId, (String) request.get("email"));
                return orderedMap("purchaseId", purchaseId, "email", request.get("email"));
            }
        }
        throw new Answer(404, "NOT_FOUND", method + " " + path);
    }

    private Map<String, Object> anonymousToken(Map<String, Object> request) {
        if (request.get("packageName") == null || request.get("signature") == null) {
            throw new IllegalArgumentException("packageName and signature are required");
        }
        Object localUserId = request.get("localUserId");
        return orderedMap("url", baseUrl(), "jwe", "anonymous-" + UUID.randomUUID(),
                "sandboxEnabled", false, "whitelabel", false,
                "localUserId", localUserId != null ? localUserId : UUID.randomUUID().toString());
    }

    // ---- Web login ----

    /** An answer that sends the user to the sign-in page. */
    private static final class LoginAnswer extends Answer {
        LoginAnswer(String message) {
            super(403, "UNAUTHORIZED", message);
        }
    }

    /** The sign-in page's address (not served: the page belongs to the sign-in service). */
    public String loginUrl() {
        return baseUrl() + "auth/login";
    }

    /** The session JSON the sign-in page hands to the SDK's bridge once the user of [token] has logged in. */
    public String webSession(String token) {
        return Json.write(orderedMap("url", baseUrl(), "jwe", "web-" + token, "sandboxEnabled", false, "whitelabel", false,
                "userInfo", orderedMap("userName", "User " + token, "avatarUrl", null)));
    }

    /** A subscription needs a logged-in user: an anonymous one is sent to the sign-in page. */
    private void anonymousSubscription(String token, Map<String, Object> request) throws Answer {
        Map<String, Object> product = product((String) request.get("productId"));
        if (token.startsWith("anonymous-") && product != null && "SUBSCRIPTION".equals(product.get("type"))) {
            throw new LoginAnswer("A subscription needs a logged-in user");
        }
    }

    // ---- The security check (captcha) ----

    private boolean securityCheckPassed;

    /** An answer that sends the user to the security check page. */
    private static final class CheckAnswer extends Answer {
        CheckAnswer() {
            super(403, "SECURITY_CHECK", "The user must pass the security check");
        }
    }

    /** The security check page's address (not served: the page belongs to the captcha service). */
    public String securityCheckUrl() {
        return baseUrl() + "captcha";
    }

    /** A purchase asks for the check while the purchases file's "securityCheck" text has not been typed. */
    private void securityCheck() throws Answer {
        if (account.get("securityCheck") != null && !securityCheckPassed) throw new CheckAnswer();
    }

    /** The check page hands on the [text] the user typed: true once it is the purchases file's "securityCheck". */
    public synchronized boolean passSecurityCheck(String text) {
        securityCheckPassed |= text.equals(account.get("securityCheck"));
        return securityCheckPassed;
    }

    private Map<String, Object> createPurchase(Map<String, Object> request) throws Answer {
        Map<String, Object> product = product((String) request.get("productId"));
        if (product == null) throw new Answer(404, "NOT_FOUND", "No product " + request.get("productId"));
        int quantity = request.get("quantity") == null ? 1 : ((Number) request.get("quantity")).intValue();
        String type = (String) product.get("type");
        Map<String, Object> purchase = new LinkedHashMap<>();
        String purchaseId = UUID.randomUUID().toString();
        int price;
        purchase.put("purchaseId", purchaseId);
        purchase.put("productId", product.get("productId"));
        purchase.put("invoiceId", UUID.randomUUID().toString());
        purchase.put("orderId", request.get("orderId"));
        purchase.put("purchaseType", "TWO_STEP".equals(request.get("preferredPurchaseType")) ? "TWO_STEP" : "ONE_STEP");
        purchase.put("productType", type);
        purchase.put("description", product.get("description") != null ? product.get("description") : product.get("title"));
        purchase.put("title", product.get("title"));
        purchase.put("imageUrl", product.get("imageUrl"));
        if ("SUBSCRIPTION".equals(type)) {
            Map<String, Object> period = map(list(map(product.get("subscriptionInfo")).get("periods")).get(0));
            price = period.get("price") != null ? ((Number) period.get("price")).intValue() : ((Number) product.get("price")).intValue();
            purchase.put("subscription", orderedMap("expirationDate", Instant.now().toString(),
                    "period", period.get("period"), "subscriptionToken", UUID.randomUUID().toString()));
            purchase.put("subscriptionInfo", product.get("subscriptionInfo"));
        } else {
            price = ((Number) product.get("price")).intValue() * quantity;
        }
        purchase.put("amountLabel", product.get("amountLabel"));
        purchase.put("amount", price);
        purchase.put("currency", product.get("currency"));
        purchase.put("quantity", quantity);
        purchase.put("purchaseStatus", "SUBSCRIPTION".equals(type) ? "PROCESSING" : "INVOICE_CREATED");
        purchase.put("purchaseTime", Instant.now().toString());
        purchase.put("developerPayload", request.get("developerPayload"));
        purchase.put("acknowledgementState", "PENDING");
        purchase.put("meta", orderedMap("sandbox", false));
        purchases.put(purchaseId, purchase);
        return purchase;
    }

    private Object purchaseAction(Map<String, Object> purchase, String action, Map<String, Object> request) throws Answer {
        String status = (String) purchase.get("purchaseStatus");
        switch (action) {
            case "payments" -> {
                unpaid((String) purchase.get("purchaseId"));
                String type = (String) request.get("paymentType");
                if (!methods().contains(type)) throw new Answer(400, "BAD_REQUEST", "Unknown paymentType " + type);
                if (type.endsWith("_BINDING") && userMethods(Set.of(type)).stream()
                        .noneMatch(method -> map(method.get("bindingInfo")).get("bindingId").equals(request.get("bindingId")))) {
                    throw new Answer(404, "NOT_FOUND", "No binding " + request.get("bindingId"));
                }
                payments.add(purchase.get("purchaseId") + ": " + type + (request.get("bindingId") != null ? " " + request.get("bindingId") : ""));
                // The payment takes the purchase's price less its discount as it stands now.
                purchase.put("discount", discount(purchase));
                paymentDiscounts.add(map(purchase.get("discount")));
                purchase.put("purchaseStatus", "PROCESSING");
                status = "PROCESSING";
                String paymentUrl = Set.of("CARD", "SBP", "SBER_PAY", "SBP_BINDING", "MOBILE").contains(type)
                        ? baseUrl() + "payments/" + purchase.get("invoiceId") : null;
                return orderedMap("purchaseId", purchase.get("purchaseId"), "invoiceId", purchase.get("invoiceId"),
                        "paymentUrl", paymentUrl, "purchaseStatus", status, "purchaseType", purchase.get("purchaseType"));
            }
            case "confirmation" -> {
                if (!"PAID".equals(status)) throw new Answer(409, "WRONG_STATUS", "Purchase is " + status);
                purchase.put("purchaseStatus", "CONFIRMED");
                if (request.get("developerPayload") != null) purchase.put("developerPayload", request.get("developerPayload"));
            }
            case "rejection" -> {
                if (!UNPAID.contains(status)) throw new Answer(409, "WRONG_STATUS", "Purchase is " + status);
                purchase.put("purchaseStatus", "REJECTED");
            }
            case "cancellation" -> {
                if (!UNPAID.contains(status) && !"PAID".equals(status)) throw new Answer(409, "WRONG_STATUS", "Purchase is " + status);
                purchase.put("purchaseStatus", "REJECTED");
            }
            case "acknowledge" -> {
                if (!Set.of("PAID", "CONFIRMED", "ACTIVE").contains(status)) throw new Answer(409, "WRONG_STATUS", "Purchase is " + status);
                purchase.put("acknowledgementState", request.get("acknowledgementState"));
                if (request.get("developerPayload") != null) purchase.put("developerPayload", request.get("developerPayload"));
            }
            default -> throw new Answer(404, "NOT_FOUND", "POST " + action);
        }
        return purchase;
    }

    private Map<String, Object> unpaid(String purchaseId) throws Answer {
        Map<String, Object> purchase = purchases.get(purchaseId);
        if (purchase == null) throw new Answer(404, "NOT_FOUND", "No purchase " + purchaseId);
        if (!UNPAID.contains(purchase.get("purchaseStatus"))) {
            throw new Answer(409, "WRONG_STATUS", "Purchase is " + purchase.get("purchaseStatus"));
        }
        return purchase;
    }

    private Map<String, Object> paymentExtras(Map<String, Object> purchase, Map<String, String> query) {
        Set<String> supported = Set.of(query.getOrDefault("supportedPaymentMethods", "").split(","));
        List<Map<String, Object>> available = userMethods(supported);
        Map<String, Object> methods = orderedMap("availablePaymentMethods", available,
                "selectedPaymentMethod", available.isEmpty() ? null : available.get(0));
        Object consent = account.get("pspConsentStatus");
        return orderedMap("paymentMethods", methods, "discount", discount(purchase),
                "pspConsentStatus", consent != null ? consent : "NOT_REQUIRED");
    }

    private static Set<String> methods() {
        return Set.of("CARD", "SBP", "CARD_BINDING", "SBER_PAY", "MOBILE", "SBP_BINDING", "ERIP");
    }

    /** The user's payment methods among those given. */
    private List<Map<String, Object>> userMethods(Set<String> supported) {
        List<Map<String, Object>> methods = new ArrayList<>();
        if (account.containsKey("paymentMethods")) {
            for (Map<String, Object> method : list(account.get("paymentMethods"))) {
                if (supported.contains(method.get("paymentMethod"))) methods.add(method);
            }
        } else {
            for (String name : List.of("CARD", "SBP", "SBER_PAY", "MOBILE", "ERIP")) {
                if (supported.contains(name)) methods.add(orderedMap("paymentMethod", name, "bindingInfo", null));
            }
        }
        return methods;
    }

    /**
     * A coupon of the user that the purchase may take: known, and the purchase's base price at
     * least its "minPrice" (409 COUPON_NOT_APPLICABLE otherwise).
     */
    private Map<String, Object> applicableCoupon(Map<String, Object> purchase, String couponId) throws Answer {
        Map<String, Object> coupon = list(account.get("coupons")).stream()
                .filter(c -> couponId.equals(String.valueOf(c.get("id")))).findFirst()
                .orElseThrow(() -> new Answer(404, "NOT_FOUND", "No coupon " + couponId));
        long minPrice = coupon.get("minPrice") == null ? 0 : ((Number) coupon.get("minPrice")).longValue();
        if (((Number) purchase.get("amount")).longValue() < minPrice) {
            throw new Answer(409, "COUPON_NOT_APPLICABLE", "Coupon " + couponId + " needs a price of " + minPrice);
        }
        return coupon;
    }

    /**
     * The discount for a purchase: the user's coupons ("available": all of them, "selected": the
     * ids chosen) and bonuses with its selection applied. Coupons come off the base price first
     * (their nominals, down to 0); bonuses then pay what is left, up to the balance; with
     * nothing left to pay they are locked (MAX_DISCOUNT), without a balance too (NO_BONUSES).
     */
    private Map<String, Object> discount(Map<String, Object> purchase) {
        String id = (String) purchase.get("purchaseId");
        long basePrice = ((Number) purchase.get("amount")).longValue();
        List<String> selectedIds = selectedCoupons.getOrDefault(id, List.of());
        List<Object> discounts = new ArrayList<>();
        long couponsTotal = 0;
        Map<String, Object> coupons = null;
        List<Map<String, Object>> userCoupons = list(account.get("coupons"));
        if (!userCoupons.isEmpty()) {
            List<Object> selected = new ArrayList<>();
            for (Map<String, Object> coupon : userCoupons) {
                if (selectedIds.contains(String.valueOf(coupon.get("id")))) {
                    selected.add(orderedMap("id", coupon.get("id")));
                    long value = Math.min(((Number) coupon.get("nominal")).longValue(), basePrice - couponsTotal);
                    couponsTotal += value;
                    discounts.add(orderedMap("type", "COUPON", "discountValue", value, "code", coupon.get("id")));
                }
            }
            coupons = orderedMap("available", userCoupons, "selected", selected,
                    "state", selected.isEmpty() ? "AVAILABLE" : "SELECTED");
        }
        long withdraw = 0;
        Map<String, Object> bonuses = null;
        Map<String, Object> userBonuses = map(account.get("bonuses"));
        if (userBonuses != null) {
            long balance = ((Number) userBonuses.get("availableBonuses")).longValue();
            long forWithdrawal = Math.min(balance, basePrice - couponsTotal);
            String lockReason = balance == 0 ? "NO_BONUSES" : forWithdrawal == 0 ? "MAX_DISCOUNT" : null;
            String state = bonusStates.containsKey(id) ? bonusStates.get(id) : (String) userBonuses.get("state");
            if ("WITHDRAWAL".equals(state) && lockReason == null) {
                withdraw = forWithdrawal;
                discounts.add(orderedMap("type", "BONUSES", "discountValue", withdraw));
            }
            bonuses = orderedMap("availableBonuses", balance, "state", state != null ? state : "AVAILABLE",
                    "lockReason", lockReason,
                    "accrualAmount", withdraw > 0 ? 0 : userBonuses.getOrDefault("accrualAmount", 0),
                    "withdrawAmount", withdraw, "availableForWithdrawal", forWithdrawal);
        }
        long total = couponsTotal + withdraw;
        return orderedMap("coupons", coupons, "bonuses", bonuses, "info", orderedMap("basePrice", basePrice,
                "totalDiscount", total, "amountToPay", basePrice - total, "discounts", discounts));
    }

    private Map<String, Object> promotion(String code) throws Answer {
        for (Map<String, Object> promotion : promotions) {
            if (code.equals(promotion.get("code"))) return promotion;
        }
        throw new Answer(404, "NOT_FOUND", "No promotion " + code);
    }

    /** Promotions with one of the statuses asked for, overlapping the dates asked for (ISO text). */
    private List<Map<String, Object>> promotions(Map<String, String> query) {
        List<String> statuses = query.containsKey("statuses") ? List.of(query.get("statuses").split(",")) : null;
        return promotions.stream()
                .filter(p -> statuses == null || statuses.contains(p.get("status")))
                .filter(p -> overlaps((String) p.get("startDate"), (String) p.get("endDate"),
                        query.get("startDate"), query.get("endDate")))
                .toList();
    }

    private List<Map<String, Object>> couponDeeplinks(Map<String, String> query) {
        List<String> types = query.containsKey("deepLinkCouponType") ? List.of(query.get("deepLinkCouponType").split(",")) : null;
        String firstOnly = query.get("isFirstPurchaseOnly");
        return couponDeeplinks.stream()
                .filter(c -> types == null || types.contains(c.get("deepLinkCouponType")))
                .filter(c -> firstOnly == null || firstOnly.equals(String.valueOf(c.get("isFirstPurchaseOnly"))))
                .filter(c -> {
                    Map<String, Object> interval = map(c.get("deepLinkDateInterval"));
                    return overlaps((String) interval.get("startDate"), (String) interval.get("endDate"),
                            query.get("deeplinkDateIntervalStart"), query.get("deeplinkDateIntervalEnd"));
                })
                .toList();
    }

    /** [start, end] meets [from, to]; a missing end or bound is open. Dates compare as ISO text. */
    private static boolean overlaps(String start, String end, String from, String to) {
        return (to == null || start.compareTo(to) <= 0) && (from == null || end == null || end.compareTo(from) >= 0);
    }

    private Map<String, Object> product(String productId) {
        for (Map<String, Object> product : products) {
            if (product.get("productId").equals(productId)) return product;
        }
        return null;
    }

    private static boolean matches(Map<String, Object> purchase, String field, Map<String, String> query) {
        return !query.containsKey(field) || query.get(field).equals(purchase.get(field));
    }

    /** The query as the SDK writes it: plain name=value pairs, not URL-encoded. */
    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return query;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return o == null ? List.of() : (List<Map<String, Object>>) o;
    }

    private static Map<String, Object> orderedMap(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /**
     * JSON text to and from maps (kept in order), lists, strings, numbers, booleans and null. It
     * writes compact text with the escapes org.json uses on Android, except that '/' stays plain:
     * that is the text the SDK checks a signature against.
     */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.i != text.length()) throw new IllegalArgumentException("Trailing text at " + json.i);
            return value;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                while (true) {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                    if (s.charAt(i++) == '}') return map;
                    if (s.charAt(i - 1) != ',') throw new IllegalArgumentException("Expected , at " + (i - 1));
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    space();
                    if (s.charAt(i++) == ']') return list;
                    if (s.charAt(i - 1) != ',') throw new IllegalArgumentException("Expected , at " + (i - 1));
                }
            }
            if (c == '"') return string();
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            if (number.isEmpty()) throw new IllegalArgumentException("Unexpected " + c + " at " + start);
            if (number.matches("-?\\d+")) return Long.valueOf(number);
            return Double.valueOf(number);
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("Expected " + c + " at " + (i - 1));
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return out.toString();
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'b' -> out.append('\b');
                    case 'f' -> out.append('\f');
                    case 'n' -> out.append('\n');
                    case 'r' -> out.append('\r');
                    case 't' -> out.append('\t');
                    case 'u' -> {
                        out.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                    }
                    default -> out.append(e);
                }
            }
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value == null) {
                out.append("null");
            } else if (value instanceof Map<?, ?> map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    if (!first) out.append(',');
                    first = false;
                    write(String.valueOf(entry.getKey()), out);
                    out.append(':');
                    write(entry.getValue(), out);
                }
                out.append('}');
            } else if (value instanceof List<?> list) {
                out.append('[');
                for (int k = 0; k < list.size(); k++) {
                    if (k > 0) out.append(',');
                    write(list.get(k), out);
                }
                out.append(']');
            } else if (value instanceof String text) {
                out.append('"');
                for (char c : text.toCharArray()) {
                    switch (c) {
                        case '"' -> out.append("\\\"");
                        case '\\' -> out.append("\\\\");
                        case '\t' -> out.append("\\t");
                        case '\b' -> out.append("\\b");
                        case '\n' -> out.append("\\n");
                        case '\r' -> out.append("\\r");
                        case '\f' -> out.append("\\f");
                        default -> out.append(c <= 0x1F ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                    }
                }
                out.append('"');
            } else if (value instanceof Double d && d == d.longValue()) {
                out.append(d.longValue());
            } else {
                out.append(value);
            }
        }
    }

    /** Runs the stand-in until the process ends; prints its base URL and CA certificate. */
    public static void main(String[] args) throws Exception {
        PaymentBackendStandIn standIn = new PaymentBackendStandIn(Path.of(args[0]), Path.of(args[1])).start();
        System.out.println(standIn.baseUrl());
        System.out.print(standIn.caCertificatePem());
    }
}

/*
 * Works out the endpoint for event batches. When the stats URL is non-blank, it sends one HTTPS
 * GET with the configured socket factory, a per-URL hostname verifier and the user id header. A
 * 301 whose Location header passes NetworkConfig.isSafeLocation wins. Any exception, any other
 * status or a rejected Location falls back to a fixed default host resolved against the batch
 * path.
 */
package app.net;

import a3.NetworkConfig;

import app.payment.UrlHostnameVerifier;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class StatsUrlResolver {
    public final NetworkConfig dependencies;

    public StatsUrlResolver(NetworkConfig networkConfig) {
        this.dependencies = networkConfig;
    }

    /**
     * The only checked exception that escapes is URISyntaxException, and it can only come from
     * building the default URI, because every probe failure is caught inside.
     */
    public final String resolveStatsUrl() throws URISyntaxException {
        String safeLocation = null;
        NetworkConfig networkConfig = this.dependencies;
        AnalyticsLogger logger = (AnalyticsLogger) networkConfig.logger;
        String statsURL = "";
        if (!kotlin.text.StringsKt.isBlank(statsURL)) {
            URL url = null;
            try {
                url = new URL(statsURL);
            } catch (MalformedURLException e) {
                logger.getClass();
            }
            if (url != null) {
                HttpsURLConnection httpsUrlConnection = null;
                try {
                    // A non-HTTPS URL yields a plain HttpURLConnection, and the resulting
                    // ClassCastException is caught below, which leads to the default.
                    httpsUrlConnection = (HttpsURLConnection) url.openConnection();
                    httpsUrlConnection.setSSLSocketFactory((SSLSocketFactory) networkConfig.socketFactory);
                    httpsUrlConnection.setHostnameVerifier(new UrlHostnameVerifier(url, 1));
                    httpsUrlConnection.setRequestMethod("GET");
                    // Redirects are not followed, so the 301 status and its Location header stay
                    // visible to the check below.
                    httpsUrlConnection.setInstanceFollowRedirects(false);
                    httpsUrlConnection.setUseCaches(false);
                    // Both connect and read timeouts are 20000 ms (20 s); a timeout lands in the
                    // catch and the default is used.
                    httpsUrlConnection.setConnectTimeout(20000);
                    httpsUrlConnection.setReadTimeout(20000);
                    httpsUrlConnection.setRequestProperty("Cache-Control", "no-cache, no-store");
                    httpsUrlConnection.setRequestProperty("Pragma", "no-cache");
                    // getUserId may create and persist a new id the first time it is called.
                    httpsUrlConnection.setRequestProperty("user_id", ((UserIdProvider) networkConfig.userIdProvider).getUserId());
                    // A permanent redirect to an accepted location replaces the default endpoint.
                    if (httpsUrlConnection.getResponseCode() == 301) {
                        String headerField = httpsUrlConnection.getHeaderField("Location");
                        if (headerField != null && NetworkConfig.isSafeLocation(headerField)) {
                            safeLocation = headerField;
                        }
                    }
                } catch (Exception e) {
                    logger.getClass();
                } finally {
                    // Null only when openConnection or the cast failed. Otherwise the connection
                    // is always released, whether the probe succeeded or not.
                    if (httpsUrlConnection != null) {
                        httpsUrlConnection.disconnect();
                    }
                }
            }
        }
        if (safeLocation != null) {
            return safeLocation;
        }
        // An absolute path in resolve replaces any path on the base, giving the default host
        // followed by /v1/send_custom_event_batch.
        URI resolve = new URI("https://stats-dg.rustore.ru").resolve("/v1/send_custom_event_batch");
        return resolve.toString();
    }
}

/*
 * Keeps the backend base URLs and an optional extra certificate authority as process-wide mutable
 * globals. Every field is volatile, so a value written on one thread is seen by later reads on any
 * other thread. The fallback and authority stay null unless set.
 */
package app.payment

/**
 * The one setting that points the SDK's fixed backend address at a stand-in for a run. A run (a
 * test, a start) sets it before the SDK starts; by default it holds the production host and no
 * fallback host (none is named in the code) and adds no authority.
 * - [baseUrl] is read wherever the code builds a fixed base URL; it ends with "/".
 * - [fallbackBaseUrl] is where requests move after a TLS failure on [baseUrl] (see [UrlResolver]).
 * - [metricsBaseUrl] is the metrics host the event batches go to (no trailing "/"); a stand-in's
 *   base less its last "/".
 * - [authorityPem] is a certificate authority (PEM text) that joins the bundled authorities in the
 *   trust manager; certificates are checked as always.
 */
object BackendSetting {
    @JvmField
    @Volatile
    var baseUrl: String = "https://api-m.rustore.ru/"

    @JvmField
    @Volatile
    var fallbackBaseUrl: String? = null

    @JvmField
    @Volatile
    var authorityPem: String? = null

    @JvmField
    @Volatile
    var metricsBaseUrl: String = "https://stats-dg.rustore.ru"
}

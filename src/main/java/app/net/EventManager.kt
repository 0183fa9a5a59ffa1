/*
 * Sends the stored events in one HTTPS POST and trims the store only on success. flush reads all
 * rows, builds the body with the user id, posts it over the graph's socket factory, and deletes
 * rows up to the last id it read. Any failure leaves the rows in place for the next flush.
 */
package app.net

import app.metrics.MetricsRepository
import app.metrics.api.MetricsException
import app.metrics.serialization.MetricsEventSerializer
import app.payment.BackendSetting
import app.payment.UrlHostnameVerifier
import java.net.URI
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

/**
 * Uploads the stored metrics events: [flush] posts them all as one batch to
 * `<BackendSetting.metricsBaseUrl>/v1/send_custom_event_batch` and deletes them once the server
 * has taken the batch (a 2xx answer); on any failure they stay stored and the error is thrown.
 */
class EventManager(
    private val repository: MetricsRepository,
    private val socketFactory: SSLSocketFactory,
    private val userIdProvider: UserIdProvider,
) {

    /**
     * Serialised, so two flushes cannot read and post the same rows twice.
     */
    @Synchronized
    fun flush() {
        val events = repository.storedEvents()
        // When nothing is stored, no connection is opened.
        if (events.isEmpty()) {
            return
        }
        val body = MetricsEventSerializer.serializeBatch(userIdProvider.userId, events.map { it.second })
        val url = URL(URI(BackendSetting.metricsBaseUrl).resolve("/v1/send_custom_event_batch").toString())
        val connection = url.openConnection() as HttpsURLConnection
        try {
            connection.sslSocketFactory = socketFactory
            connection.hostnameVerifier = UrlHostnameVerifier(url, 1)
            connection.requestMethod = "POST"
            // Both connecting and reading are limited to 20 seconds.
            connection.connectTimeout = 20000
            connection.readTimeout = 20000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            // Reading the status code sends the request and waits for the answer.
            val code = connection.responseCode
            // Any status outside 200..299, such as 500, throws before the delete below; I/O errors
            // also propagate.
            if (code !in 200..299) {
                throw MetricsException("Sending metrics events failed: HTTP $code", null)
            }
        } finally {
            // Runs on both paths, so the connection is released even when the send throws.
            connection.disconnect()
        }
        // Rows are in id order, so the last pair holds the highest id that was sent.
        repository.deleteUpTo(events.last().first)
    }
}

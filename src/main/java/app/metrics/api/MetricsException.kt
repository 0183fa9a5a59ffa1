package app.metrics.api

/**
 * A metrics event could not be stored or a batch could not be sent; [cause] is the underlying
 * failure, if any.
 */
class MetricsException(message: String, cause: Throwable?) : RuntimeException(message, cause)

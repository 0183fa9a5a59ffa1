package app.metrics.api

/**
 * One analytics event as it is stored for the metrics upload: its name, the time it was built
 * (milliseconds) and its parameters.
 */
class MetricsEvent(val name: String, val timestamp: Long, val params: Map<String, String>)

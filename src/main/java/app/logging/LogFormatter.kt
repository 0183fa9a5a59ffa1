package app.logging

/**
 * Formats a value for the SDK's log and error messages (the metrics sender names the event it
 * failed to save by its id).
 */
object LogFormatter {
    /** The value's text, or "null" for no value. */
    @JvmStatic
    fun format(value: Any?): String = value?.toString() ?: "null"
}

package app.payment

/**
 * The kind of SDK build that sends the requests; [type] goes out as the Sdk-Type header.
 */
data class SdkInfo(@JvmField val type: String)

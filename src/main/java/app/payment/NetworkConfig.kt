package app.payment

/**
 * Network settings handed to the transport; the code reads no member of it.
 */
class NetworkConfig

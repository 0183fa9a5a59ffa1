package app.payment

/**
 * The request factory's configuration slot; nothing reads a member of it.
 */
class ConfigProvider

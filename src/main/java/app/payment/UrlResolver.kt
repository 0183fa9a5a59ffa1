/*
 * Moves an address from the primary backend onto the fallback one by swapping only the base
 * prefix.
 */
package app.payment

/**
 * Maps a base URL to the fallback host.
 */
class UrlResolver {
    /**
     * The same address on [BackendSetting.fallbackBaseUrl]; the URL unchanged when there is no
     * fallback host or the URL is not on [BackendSetting.baseUrl].
     */
    fun toFallbackUrl(url: String): String {
        val fallback = BackendSetting.fallbackBaseUrl ?: return url
        val base = BackendSetting.baseUrl
        // With base A/ and fallback B/, A/v1/pay becomes B/v1/pay.
        return if (url.startsWith(base)) fallback + url.substring(base.length) else url
    }
}

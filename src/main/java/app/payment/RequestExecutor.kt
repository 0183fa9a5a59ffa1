package app.payment

import io.reactivex.rxjava3.core.Single

/**
 * Sends requests to a host given with each call (the store's public API rather than the session's
 * payment base) over [client], the SDK's network module with its TLS fallback. [requestWrapper]
 * carries the response-signature checker for the callers that need it.
 */
class RequestExecutor(
    @JvmField val requestWrapper: RequestWrapper,
    @JvmField val client: NetworkModule
) {
    /** Sends [request] to [baseUrl] + its endpoint; emits the checked response on the io scheduler. */
    fun execute(baseUrl: String, request: Request): Single<ApiResponse> =
        (client.createRequestFlow(baseUrl, request) as Single<*>).map { it as ApiResponse }
}

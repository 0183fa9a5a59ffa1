/*
 * A POST request that carries a possibly null body and no headers.
 */
package app.payment

/**
 * A request with a body and no headers of its own (acknowledgement, discount). The method is not
 * named where these are built; a body means POST here, as for [PostRequest].
 */
internal data class BodyRequest(
    override val urlEndpoint: String,
    val body: String?
) : Request {
    override val headers: Map<String, String> = emptyMap()
    /**
     * Fixed, so even a null body goes out as POST.
     */
    override val method: String = "POST"
}

/*
 * A Request whose method is always POST, with an optional body.
 */
package app.payment

internal data class PostRequest(
    override val urlEndpoint: String,
    override val headers: Map<String, String>,
    val body: String?
) : Request {
    override val method: String = "POST"
}

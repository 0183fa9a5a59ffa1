/*
 * The shape every backend call takes: a relative endpoint, an HTTP method name and extra headers.
 */
package app.payment

/**
 * A backend request: the path appended to a base URL, the HTTP method and the request's own headers,
 * which are set after the transport's defaults.
 */
interface Request {
    val urlEndpoint: String
    val method: String
    val headers: Map<String, String>
}

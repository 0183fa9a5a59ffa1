/*
 * Turns a connection into an ApiResponse of status code and body text.
 */
package extensions

import app.payment.ApiResponse
import java.net.HttpURLConnection

/**
 * Sends the request if it is not sent yet and reads the answer: the status code and the whole body
 * as UTF-8 text, from the error stream for an error status (empty when the server sent no body).
 */
fun readResponse(connection: HttpURLConnection): ApiResponse {
    val code = connection.responseCode
    // Codes 1 to 399 read the input stream; a 404, or -1 for no valid status, reads the error
    // stream, which may be null.
    val stream = if (code in 1..399) connection.inputStream else connection.errorStream
    val body = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
    return ApiResponse(code, body)
}

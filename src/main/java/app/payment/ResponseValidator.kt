package app.payment

internal class ResponseValidator(
    private val client: NetworkModule,
) : (Any?) -> Any? {

    /**
     * Codes 1 to 399 pass the response through unchanged, for example 200 or 302.
     */
    override fun invoke(data: Any?): Any? {
        val response = data as ApiResponse
        val code = response.code
        // Error statuses and missing (non-positive) codes are turned into exceptions
        if (code >= 400 || code <= 0) {
            throw client.errorMapper.toException(response)
        }
        return response
    }
}

package app.payment

/**
 * A backend answer: the HTTP status [code] and the [body] text (the JSON envelope, or the error
 * body for a status of 400 or more).
 */
class ApiResponse(
    @JvmField val code: Int,
    @JvmField val body: String
)

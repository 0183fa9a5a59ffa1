/*
 * Holds no state. Every mapping is delegated to PaymentErrors.fromResponse.
 */
package app.payment

/**
 * Turns an error answer of the unauthenticated transport into the exception its caller sees.
 */
class ErrorMapper {
    fun toException(response: ApiResponse): Throwable = PaymentErrors.fromResponse(response)
}

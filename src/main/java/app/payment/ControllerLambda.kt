/*
 * Routes one value into a PaymentController by id. Ids 0 and 2 store payment details or info in
 * the controller's holders and return Unit; id 1 and every other id forward to the response or
 * error handler and return its result.
 */
package app.payment

import kotlin.jvm.internal.Lambda

// Dispatches on [id] to one of the controller's callbacks.
class ControllerLambda(
    val controller: PaymentController,
    val id: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                // Each branch casts unchecked, so pairing an id with the wrong argument type
                // throws ClassCastException.
                val response = p1 as PaymentResponse
                controller.detailsHolder.details = PaymentDetails(response.payload.data)
                return Unit
            }
            1 -> {
                val response = p1 as PaymentResponse
                return controller.responseHandler.handle(response)
            }
            2 -> {
                val info = p1 as PaymentInfo
                controller.infoHolder.info = info
                return Unit
            }
            else -> {
                val error = p1 as Throwable
                return controller.errorHandler.handle(error)
            }
        }
    }
}

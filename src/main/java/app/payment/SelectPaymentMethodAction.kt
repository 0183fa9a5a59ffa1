/*
 * Turns a bound method reference into a one-argument function whose case number picks which
 * receiver method runs.
 */
package app.payment

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A one-argument method reference, merged: [case] picks the method called on the bound receiver.
 * 1: `PaymentExtrasMapper.mapToModel(PaymentExtrasResponse)` (PaymentExtrasLoader maps the payment
 * extras response); 3: `PaymentMethodsViewModel.selectPaymentMethod(PaymentMethod)` (a row of the
 * full method list was tapped; the method rows' view holders keep it as their listener).
 */
class SelectPaymentMethodAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val case: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Only cases 1 and 3 are handled and any other case throws; a receiver or argument of the
     * wrong type fails its cast with ClassCastException.
     */
    override fun invoke(argument: Any?): Any? = when (case) {
        1 -> (receiver as PaymentExtrasMapper).mapToModel(argument as PaymentExtrasResponse)
        3 -> {
            (receiver as PaymentMethodsViewModel).selectPaymentMethod(argument as PaymentMethod)
            // Returning Unit means case 3 gives no value to its caller.
            Unit
        }
        else -> throw IllegalArgumentException("No SelectPaymentMethodAction case $case")
    }
}

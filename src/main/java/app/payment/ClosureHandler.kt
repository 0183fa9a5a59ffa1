/*
 * Kind 0 passes a PurchaseRequest to owner's requestHandler and returns its result; any other kind
 * posts a PurchaseEvent to owner's event sink and returns Unit.
 */
package app.payment

import kotlin.jvm.internal.Lambda

class ClosureHandler(private val owner: Handler2, private val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                arg as PurchaseRequest
                return owner.requestHandler.handle(arg)
            }
            else -> {
                arg as PurchaseEvent
                owner.events.sink.post(arg)
                return Unit
            }
        }
    }
}

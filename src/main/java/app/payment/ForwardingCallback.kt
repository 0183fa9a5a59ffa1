/*
 * Ignores the value it receives and calls callback with the stored argument, returning Unit; kind
 * only selects whether that value must be a Throwable (kind 0) or Unit, and a wrong type throws
 * before the callback runs.
 */
package app.payment

import kotlin.jvm.internal.Lambda

class ForwardingCallback(
    private val callback: Listener,
    private val argument: Callback,
    private val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                arg as Throwable
                callback.invoke(argument)
                return Unit
            }
            else -> {
                arg as Unit
                callback.invoke(argument)
                return Unit
            }
        }
    }
}

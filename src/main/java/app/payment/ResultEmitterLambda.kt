/*
 * Forwards a result to the Dispatcher. Cases 0 and 2 treat it as an error. Case 1 and every other
 * index pass it on as a value.
 */
package app.payment

import app.events.Dispatcher

internal class ResultEmitterLambda(
    private val emitter: Dispatcher,
    private val caseIndex: Int
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (caseIndex) {
            0 -> {
                // A non-Throwable result here throws ClassCastException.
                val error: Throwable = result as Throwable
                emitter.setError(error)
            }
            1 -> {
                emitter.setValue(result)
            }
            2 -> {
                val error: Throwable = result as Throwable
                emitter.setError(error)
            }
            else -> {
                emitter.setValue(result)
            }
        }
    }
}

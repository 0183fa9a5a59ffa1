/*
 * Completes a Single from a callback. Ids 0 and 4 emit the data as a String success, and any other
 * id emits it as a Throwable error; data of the wrong type fails its cast.
 */
package app.payment

import io.reactivex.rxjava3.core.SingleEmitter

internal class ResultConsumer(
    private val emitter: SingleEmitter<Any>,
    private val id: Int,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (id) {
            0 -> emitter.onSuccess(data as String)
            1 -> emitter.onError(data as Throwable)
            4 -> emitter.onSuccess(data as String)
            else -> emitter.onError(data as Throwable)
        }
    }
}

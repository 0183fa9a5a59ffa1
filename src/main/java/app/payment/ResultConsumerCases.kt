/*
 * Completes a single by case: 2 succeeds with the data as a CheckResult, and 3 fails it with the
 * data as an ApiError, which onError needs to be a Throwable. Other ids throw. Data of the wrong
 * type throws ClassCastException before the emitter is touched.
 */
package app.payment

import errors.ApiError
import results.CheckResult
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Cases cut unchanged out of [ResultConsumer]'s `when (id)` and kept out of the build (pom
 * excludes). No caller passes their id (nothing constructs ResultConsumer), and they cast to
 * results.CheckResult and errors.ApiError, which exist nowhere in the tree: code of another
 * version. The wrapper only holds them together.
 */
internal class ResultConsumerCases(private val emitter: SingleEmitter<Any>, private val id: Int) {
    fun invoke(data: Any?) {
        when (id) {
            2 -> emitter.onSuccess(data as CheckResult)
            3 -> emitter.onError(data as ApiError)
            else -> throw IllegalArgumentException("No case $id")
        }
    }
}

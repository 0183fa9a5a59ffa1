/*
 * Calls updater again for every value, so each step can give a different source.
 */
package app.payment

import functions.Supplier
import io.reactivex.rxjava3.core.Single

/**
 * PaymentStore's update step, chained after the current source: every value of that source asks
 * [updater] for the next source. The value itself is not used. An updater that gives a plain value
 * instead of a Single is taken as that value.
 */
class StateUpdateStep(private val updater: Supplier) {
    fun invoke(value: Any?): Single<*> =
        when (val next = updater()) {
            is Single<*> -> next
            // A null can't go into Single.just, so it becomes an error Single.
            null -> Single.error<Any>(NullPointerException("The state updater gave no value"))
            else -> Single.just(next)
        }
}

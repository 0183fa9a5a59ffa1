/*
 * dispatch pushes a value to every current observer and keeps it for later ones. fail ends the
 * subject; after that, further dispatches are dropped and new observers get only the error.
 */
package app.deferred

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The observers of a DeferredValue. The subject keeps the last value for each new observer; a null
 * value is kept as NONE, since a subject carries no nulls. kind (2 for a DeferredValue) is not read.
 */
class ListenerList(kind: Int) {
    @JvmField
    val subject: BehaviorSubject<Any> = BehaviorSubject.create()

    fun dispatch(value: Any?) {
        subject.onNext(value ?: NONE)
    }

    fun fail(error: Throwable) {
        subject.onError(error)
    }

    companion object {
        @JvmField
        val NONE = Any()
    }
}

/**
 * Gives the listener the list's current value and each later one, NONE as null.
 */
fun ListenerSubscription(notifier: ListenerList, listener: Listener): Disposable {
    // The check is by identity with NONE, so only the marker becomes null. Disposing the returned
    // Disposable stops the listener.
    return notifier.subject.subscribe { listener.onValue(if (it === ListenerList.NONE) null else it) }
}

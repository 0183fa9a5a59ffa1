/*
 * Wraps a PublishSubject. emit, send and onNext all push the value to the current subscribers, and
 * hide gives read-only access.
 */
package app.payment

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A stream of one-off events: each value goes to the observers subscribed at that moment and is
 * not kept for later ones.
 */
class EventStream {
    /**
     * The parameters are non-null Any, and RxJava 3 subjects reject null values.
     */
    private val subject = PublishSubject.create<Any>()

    fun emit(value: Any) {
        subject.onNext(value)
    }

    /** Same as [emit]: the name the payment flows send their events with. */
    fun send(value: Any) {
        subject.onNext(value)
    }

    fun onNext(value: Any) {
        subject.onNext(value)
    }

    /**
     * The events as an Observable that cannot be cast back to emit into.
     */
    fun hide(): Observable<Any> = subject.hide()
}

package app.deferred

import app.reactive.schedulers.PurchaseSchedulers

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * An observable value. setValue and observe cast to ListenerList, which keeps the current value
 * for each new observer.
 */
class DeferredValue : ListenerRegistry {

    // The lock for the value.
    @JvmField
    val callbacks: Any

    // Holds the ListenerList.
    @JvmField
    val listeners: Any

    /**
     * The field is volatile so that reads outside the lock see the latest assignment.
     */
    @JvmField
    @Volatile
    var value: Any? = null

    constructor(initial: Any?) {
        callbacks = Any()
        listeners = ListenerList(2)
        // The list keeps the initial value for the observers that come later.
        value = initial
        (listeners as ListenerList).dispatch(initial)
    }

    fun setValue(newValue: Any?) {
        synchronized(callbacks) {
            // Assigning an equal value changes nothing and notifies no listener.
            if (newValue != value) {
                value = newValue
                (listeners as ListenerList).dispatch(newValue)
            }
        }
    }

    override fun observe(listener: Listener): Disposable {
        val notifier = listeners as ListenerList
        return ListenerSubscription(notifier, listener)
    }

    val current: Any?
        get() = value

    fun update(newValue: Any?) {
        setValue(newValue)
    }

    fun dispatch(newValue: Any?) {
        setValue(newValue)
    }

    fun emit(newValue: Any?) {
        setValue(newValue)
    }

    /**
     * Ends the values with this error: observers get it, and values set later reach none of them.
     */
    fun setError(error: Throwable) {
        synchronized(callbacks) {
            (listeners as ListenerList).fail(error)
        }
    }

    /**
     * The current value and each later one, delivered on the main looper; an error comes after the
     * values set before it. A null value is left out, since a stream carries no nulls.
     */
    fun toObservable(): Observable<Any> {
        val notifier = listeners as ListenerList
        return notifier.subject
            .filter { it !== ListenerList.NONE }
            .observeOn(PurchaseSchedulers.main(), true)
    }
}

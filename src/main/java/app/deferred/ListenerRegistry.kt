/*
 * Listener is a fun interface, so a Kotlin lambda can be passed to observe directly.
 */
package app.deferred

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Something whose values a listener can observe until the returned Disposable is disposed.
 */
interface ListenerRegistry {
    fun observe(listener: Listener): Disposable
}

fun interface Listener {
    fun onValue(value: Any?)
}

/*
 * Holds the latest session in an AtomicReference, so a save made on one thread is visible to a
 * later load on another.
 */
package app.payment

import io.reactivex.rxjava3.core.Single
import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps the payment session the SDK obtained last (handed over by the store app, or an anonymous
 * one), for the requests that need it.
 */
class SessionSource {
    private val current = AtomicReference<Session?>()

    /** Keeps [session] as the current one, in place of any earlier session. */
    fun save(session: Session) {
        current.set(session)
    }

    /** Emits the current session on subscription, or fails when none has been obtained yet. */
    fun load(): Single<Session> = Single.fromCallable {
        // fromCallable reads the reference at subscription, not when load is called: a Single
        // built before save but subscribed after it emits the saved session.
        current.get() ?: throw IllegalStateException("No payment session has been obtained.")
    }
}

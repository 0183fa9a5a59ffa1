/*
 * Exposes its CurrentValue as a plain Java field, created together with the state.
 */
package app.payment

/**
 * The pay sheet session's current request (a ProductRequest), read by the status poller to tell
 * which statuses are final for it.
 */
class SessionState {
    @JvmField
    val id = CurrentValue()
}

/*
 * The volatile field makes each write visible to later reads on other threads, without locking.
 */
package app.payment

/**
 * One value shared between threads, null until something sets it. The session state and the
 * polling settings keep their current request in it.
 */
class CurrentValue {
    @Volatile
    @JvmField
    var current: Any? = null
}

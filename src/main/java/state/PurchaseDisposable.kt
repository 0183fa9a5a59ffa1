/*
 * An AtomicBoolean, so a single compareAndSet can claim the first outcome across threads.
 */
package state

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Set once the first outcome, success or error, has been delivered.
 */
class PurchaseDisposable {
    val disposed = AtomicBoolean(false)
}

/*
 * The three fields hold one and the same EventStream, so an event sent under any of the names
 * reaches subscribers of all three.
 */
package app.payment

/**
 * The events of one pay sheet part: kind 0 for the sheet's own events (StateHolder), kind 1 for
 * the payment events (StateWrapper). Both are plain event streams.
 */
class EventDispatcher(kind: Int) {
    @JvmField
    val events = EventStream()

    /** The same stream, as the new-card payment names it. */
    @JvmField
    val updates = events

    /** The same stream, as the payment flows name it. */
    @JvmField
    val channel = events
}

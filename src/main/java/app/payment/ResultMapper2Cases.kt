/*
 * Holds one mapping case chosen by the mode fixed at construction. Mode 8 checks that the value
 * has the expected event type and answers Unit. Every other mode throws IllegalArgumentException
 * naming the mode.
 */
package app.payment

/**
 * Cases cut unchanged out of [ResultMapper2]'s `when (mode)` and kept out of the build (pom
 * excludes). Mode 8 is only bound to the companion constant EVENT_UNIT, which nothing reads, and
 * casts to PurchaseEvent, which exists nowhere in the tree: code of another version. The wrapper
 * only holds them together.
 */
internal class ResultMapper2Cases(private val mode: Int) {
    fun invoke(value: Any?): Any? {
        when (mode) {
            8 -> {
                // The cast only checks the type, throwing ClassCastException on a mismatch. The
                // value is discarded.
                value as PurchaseEvent
                return Unit
            }
            else -> throw IllegalArgumentException("No case $mode")
        }
    }
}

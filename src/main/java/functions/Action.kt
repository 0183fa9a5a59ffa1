/*
 * A fun interface, so a Kotlin lambda converts to it directly.
 */
package functions

/**
 * A callback without arguments, run on a click ([app.payment.ClickDispatcher] kind 0).
 */
fun interface Action {
    fun invoke()
}

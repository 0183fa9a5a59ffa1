/*
 * Every method throws. The Nothing return type lets a call stand wherever any value is expected,
 * such as the right side of an elvis or a when branch.
 */
package app.checks

/**
 * Failed checks: [fail] with a message throws IllegalStateException, as a failed requireNotNull
 * does; [fail] and [unreachable] without one mark a branch that no value reaches and throw
 * NoWhenBranchMatchedException.
 */
object Assertions {

    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun fail(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun unreachable(): Nothing = throw NoWhenBranchMatchedException()
}

/*
 * At class load, finds the public one-argument Throwable.addSuppressed(Throwable) method by
 * reflection, leaving ADD_SUPPRESSED null if there is none.
 */
package app.util

import java.lang.reflect.Method

object ThrowableSuppression {
    @JvmField
    val ADD_SUPPRESSED: Method?

    init {
        val methods = Throwable::class.java.methods
        ADD_SUPPRESSED = methods.firstOrNull { method ->
            method.name == "addSuppressed" &&
                    method.parameterTypes.singleOrNull() == Throwable::class.java
        }
        methods.firstOrNull { method -> method.name == "getSuppressed" }
    }
}

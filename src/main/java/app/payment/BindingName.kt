/*
 * Serializable wrapper of a binding name, equal by its text; name reads value.
 */
package app.payment

import java.io.Serializable

/** The name the bank gave to a saved SBP binding ([SbpBinding]), shown in its row. */
data class BindingName(@JvmField val value: String) : Serializable {

    val name: String
        get() = value
}

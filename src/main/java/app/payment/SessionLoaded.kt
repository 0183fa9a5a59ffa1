/*
 * Carries the loaded AuthorizationState as the success case of the session load.
 */
package app.payment

data class SessionLoaded(
    val session: AuthorizationState
) : InitialState() {

    /**
     * The label reads Success, and the session prints through its own toString.
     */
    override fun toString(): String = "Success(session=$session)"
}

/*
 * Builds a fresh component on each call, chosen by type code; codes 0 to 4 map to fixed classes
 * and any other code yields a PurchaseVerifier.
 */
package app.net

import app.purchase.PurchaseVerifier

internal class ComponentFactory(

    private val type: Int

) : () -> Any? {

    override fun invoke(): Any? {

        return when (type) {

            0 -> DependencyBundle(LocaleSource())

            1 -> Executor()

            2 -> ConfigSource()

            3 -> CookieJar()

            4 -> Authenticator()

            else -> PurchaseVerifier()

        }

    }

    /**
     * Shared instances whose names differ from what they build, e.g. CLIENT_FACTORY yields a
     * DependencyBundle and SESSION_FACTORY an Executor.
     */
    companion object {

        val CLIENT_FACTORY =
            ComponentFactory(0)

        val SESSION_FACTORY =
            ComponentFactory(1)

        val CHANNEL_FACTORY =
            ComponentFactory(2)

        val REQUEST_FACTORY =
            ComponentFactory(3)

        val RESPONSE_FACTORY =
            ComponentFactory(4)

        val DEFAULT_FACTORY =
            ComponentFactory(5)

    }

}

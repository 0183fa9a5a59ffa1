/*
 * Reads the Url stored under "authUrl" in the fragment's arguments and wraps it in an
 * AuthScreenState.
 */
package app.payment

import android.os.Build

import app.checks.Assertions

import java.io.Serializable

import kotlin.jvm.internal.Lambda

import ru.rustore.sdk.pay.model.Url

class AuthUrlProvider(
    val fragment: AuthFragment,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        val bundle = fragment.requireArguments()
        // The typed getSerializable overload exists only from API 33. Older releases use the
        // untyped call with a safe cast, which also yields null for a value of another type.
        val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable("authUrl", Url::class.java)
        } else {
            bundle.getSerializable("authUrl") as? Url
        }
        // A missing authUrl argument fails the check. Null is returned only if Assertions.fail
        // returns.
        if (serializable != null) {
            val url = serializable as Url
            return AuthScreenState(url)
        }
        Assertions.fail("Required value was null.")
        return null
    }
}

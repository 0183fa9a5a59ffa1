/*
 * Produces the view model factory for SecurityCheckFragment from the "securityCheckUrl" argument.
 */
package app.payment

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.checks.Assertions
import ru.rustore.sdk.pay.model.Url

internal class SecurityCheckArgsLambda(
    private val fragment: SecurityCheckFragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val bundle: Bundle = fragment.requireArguments()
        // API 33 and above use the typed getSerializable. Older versions use a safe cast, so a
        // value of the wrong type becomes null.
        val url: Url = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable("securityCheckUrl", Url::class.java)
        } else {
            bundle.getSerializable("securityCheckUrl") as? Url
        } ?: Assertions.fail("Required value was null.")
        return UrlViewModelFactory(url)
    }
}

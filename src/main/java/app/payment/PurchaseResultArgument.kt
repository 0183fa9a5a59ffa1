/*
 * Turns the fragment's "purchaseResult" argument into a ViewModelFactory; requireArguments throws
 * if the fragment has no arguments.
 */
package app.payment

import android.os.Build
import app.checks.Assertions
import kotlin.jvm.internal.Lambda

class PurchaseResultArgument(private val fragment: ResultFragment) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val requireArguments = fragment.requireArguments()
        val result: Any?
        if (Build.VERSION.SDK_INT >= 33) {
            result =
                requireArguments.getSerializable("purchaseResult", PurchaseResult::class.java)
        } else {
            result =
                requireArguments.getSerializable("purchaseResult") as? PurchaseResult
        }
        if (result != null) {
            // Read but not used.
            val retryCodes = PurchaseViewModel.networkRetryCodes
            return ViewModelFactory(result as PurchaseResult)
        }
        Assertions.fail("Required value was null.")
        return null
    }
}

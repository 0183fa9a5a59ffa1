/*
 * Builds the view-model factory for a purchase screen from the PurchaseId stored under the
 * "purchaseId" fragment argument.
 */
package app.payment

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.checks.Assertions
import java.io.Serializable
import ru.rustore.sdk.pay.model.PurchaseId

class PurchaseIdArgumentProvider(private val fragment: PurchaseFragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val bundle: Bundle = fragment.requireArguments()
        // API 33 added a typed getSerializable. Older releases use the untyped call with a safe
        // cast, so a value of the wrong type reads as null and reaches Assertions.fail.
        val first: Serializable? =
            if (Build.VERSION.SDK_INT >= 33)
                bundle.getSerializable("purchaseId", PurchaseId::class.java)
            else
                bundle.getSerializable("purchaseId") as? PurchaseId
        if (first != null) {
            return PaymentFlowFactory(first as PurchaseId)
        }
        Assertions.fail("Required value was null.")
    }
}

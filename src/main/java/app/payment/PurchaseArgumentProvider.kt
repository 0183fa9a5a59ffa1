/*
 * Supplies the ViewModel factory for the payment methods screen, built from the PurchaseId stored
 * under purchaseId in the fragment's arguments. On API 33 and later it uses the typed
 * getSerializable overload; older versions use the untyped call with a safe cast.
 */
package app.payment

import android.os.Build
import androidx.lifecycle.ViewModelProvider
import java.io.Serializable
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.PurchaseId

internal class PurchaseArgumentProvider(private val fragment: PaymentMethodsFragment) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val bundle = fragment.requireArguments()
        val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable("purchaseId", PurchaseId::class.java)
        } else {
            bundle.getSerializable("purchaseId") as? PurchaseId
        }
        // A missing or wrongly typed argument ends here with IllegalArgumentException from
        // requireNotNull.
        val id = requireNotNull(serializable) as PurchaseId
        return PaymentMethodsViewModelFactory(id)
    }
}

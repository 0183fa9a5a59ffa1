/*
 * Builds a PurchaseWithSbpViewModelFactory from the fragment's Serializable "bindingId" and
 * "purchaseId" arguments. On API 33 and later it uses the typed lookup, and on older versions a
 * safe cast.
 */
package app.payment

import android.os.Build
import ru.rustore.sdk.pay.model.PurchaseId

class BindingPurchaseArgs(
    private val fragment: PurchaseWithSbpFragment,
) : () -> PurchaseWithSbpViewModelFactory {
    override fun invoke(): PurchaseWithSbpViewModelFactory {
        // A missing or wrongly typed value becomes null, so checkNotNull throws
        // IllegalStateException.
        val bindingId = checkNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                fragment.requireArguments().getSerializable("bindingId", BindingId::class.java)
            } else {
                @Suppress("DEPRECATION")
                fragment.requireArguments().getSerializable("bindingId") as? BindingId
            }
        ) as BindingId
        val purchaseId = checkNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                fragment.requireArguments().getSerializable("purchaseId", PurchaseId::class.java)
            } else {
                @Suppress("DEPRECATION")
                fragment.requireArguments().getSerializable("purchaseId") as? PurchaseId
            }
        ) as PurchaseId
        // Only bindingId.value is passed on, not the BindingId wrapper.
        return PurchaseWithSbpViewModelFactory(bindingId.value, purchaseId)
    }
}

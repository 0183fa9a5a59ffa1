/*
 * Builds the view-model factory for PurchaseWithEripFragment from its purchaseId argument, using
 * the typed getSerializable on API 33 and later and a cast before that. A missing or mistyped id
 * throws.
 */
package app.payment

import android.os.Build
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.model.PurchaseId

class PurchaseIdArgument(
    private val fragment: PurchaseWithEripFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val rawId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            fragment.requireArguments().getSerializable("purchaseId", PurchaseId::class.java)
        } else {
            fragment.requireArguments().getSerializable("purchaseId") as? PurchaseId
        }
        return PurchaseViewModelFactory(requireNotNull(rawId))
    }
}

/*
 * Reads the Serializable "purchaseId" argument of an ExternalPaymentResultFragment and builds an
 * ExternalPaymentHandlerFactory from it. On API 33 and later it uses the typed lookup, and below
 * that a safe cast. A missing or mistyped value throws IllegalStateException.
 */
package app.payment

import android.os.Build
import ru.rustore.sdk.pay.model.PurchaseId

class PurchaseIdArgs(
    private val fragment: ExternalPaymentResultFragment,
) : () -> ExternalPaymentHandlerFactory {
    override fun invoke(): ExternalPaymentHandlerFactory {
        val purchaseId = checkNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                fragment.requireArguments().getSerializable("purchaseId", PurchaseId::class.java)
            } else {
                @Suppress("DEPRECATION")
                fragment.requireArguments().getSerializable("purchaseId") as? PurchaseId
            }
        ) as PurchaseId
        return ExternalPaymentHandlerFactory(purchaseId)
    }
}

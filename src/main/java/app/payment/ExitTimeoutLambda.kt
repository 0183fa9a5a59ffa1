/*
 * On exit timeout, merges the tracker provider's common, session and SDK parameters with the
 * payment method, invoice and purchase id. It sends them under PAYMENTS_EXIT_TIMEOUT, then
 * dismisses the sheet fragment the sheet host currently holds.
 */
package app.payment

import paymethod.paymentMethodName
import tracking.putPaymentInfo

import kotlin.jvm.internal.Lambda

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

// Reports the exit timeout and closes the payment sheet.
class ExitTimeoutLambda(
    val exitController: PaymentExitController,
    val type: Int,
    val invoiceId: InvoiceId?,
    val purchaseId: PurchaseId,
) : Lambda<Unit>(1), (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        val component = exitController.appState
        val tracker = component.adsUseCase.value
        // Later puts overwrite earlier keys, so SDK params win over session and common ones, and
        // purchaseId, written last, wins over all.
        val params = buildMap {
            val provider = tracker.paramsProvider
            putAll(provider.commonParams())
            putAll(provider.sessionParams())
            putAll(provider.sdkParams())
            putPaymentInfo(this, paymentMethodName(type), invoiceId)
            put("purchaseId", purchaseId.value)
        }
        tracker.tracker.requestAd("PAYMENTS_EXIT_TIMEOUT", params)
        val sheet = component.sheetHost.value.fragment
        // With no sheet registered nothing is dismissed; dismissAllowingStateLoss does not fail
        // after state has been saved.
        sheet?.dismissAllowingStateLoss()
    }
}

/** The view model that starts the exit timeout (PurchaseViewModel hands itself in). */
typealias PaymentExitController = PurchaseViewModel

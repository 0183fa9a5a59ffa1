/*
 * Handles a failed bonus selection or unselection. It first passes the saved sheet state to
 * onReset, then sends BonusSelectError or BonusUnselectError to onResult depending on isSuccess.
 * Finally it builds a paySheetDiscountError analytics event from the app, device and user params
 * plus payment and error details.
 */
package app.payment

import app.common.PaymentSystemNames
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

// Restores the sheet state and reports the failed discount request.
internal class PaymentErrorHandler(
    private val onReset: StateCallback,
    private val state: SheetState,
    private val dispatcher: PaymentStateDispatcher,
    private val isSuccess: Boolean,
    private val paymentMethod: Int,
    private val invoiceId: InvoiceId,
    private val purchaseId: PurchaseId,
    private val onResult: StateCallback
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Both callbacks run before the paymentMethod check, so the sheet is reset and the error
        // emitted even when that check throws.
        onReset.invoke(state)
        onResult.invoke(if (isSuccess) BonusSelectError else BonusUnselectError)
        val errorType = PaymentUtils.errorType(error)
        // Only network exceptions supply a code, so error_code appears just for them.
        val code = (error as? RuStorePaymentException.RuStorePaymentNetworkException)?.code
        // A null message becomes an empty string, so error_message is always sent.
        val message = error.message ?: ""
        val analytics = dispatcher.analytics
        val paramsSource = analytics.paramsSource
        // 0 stands for a missing value.
        if (paymentMethod == 0) throw NullPointerException()
        // Entries put later replace earlier ones with the same key, so the payment, id and error
        // fields win over any clashing param keys.
        val extra = buildMap<String, String> {
            putAll(paramsSource.appParams())
            putAll(paramsSource.deviceParams())
            putAll(paramsSource.userParams())
            put("rustore_payment", PaymentSystemNames.nameOf(paymentMethod))
            invoiceId.value?.let { put("invoiceId", it) }
            purchaseId.value?.let { put("purchaseId", it) }
            put("error_message", message)
            put("error_type", errorType)
            if (code != null) put("error_code", code)
        }
        analytics.tracker.track("paySheetDiscountError", extra)
    }
}

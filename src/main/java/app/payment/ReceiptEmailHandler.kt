/*
 * Reacts to a receipt request for ReceiptSendingPresenter, choosing its branch by caseIndex. Index
 * 0 takes the failure, reports a PaySheetGetReceiptSendError analytics event built from the
 * presenter's purchase details, and puts the view into EmailError for the same email. Any other
 * index ignores its argument and shows ReceiptSendingFragment2 through the navigation router,
 * passing the email as the emailValue argument.
 */
package app.payment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics.PaymentStatusMapper
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.ProductType
import kotlin.jvm.internal.Lambda

class ReceiptEmailHandler(val presenter: ReceiptSendingPresenter, val email: AppUserEmail, val caseIndex: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (caseIndex) {
        0 -> {
            val e = o as Throwable
            val presenter = this.presenter
            val purchase = presenter.paymentStore.state.details.purchase
            val paymentMethodState = presenter.analytics
            val productType: ProductType? = purchase?.productType
            // A missing purchase or product type gives 0, which leaves rustore_payment out of the
            // event.
            val typeCode = if (purchase == null || productType == null) 0 else ErrorTypes.code(productType)
            val invoiceId: InvoiceId? = purchase?.invoiceId
            val purchaseId = presenter.purchaseId
            val errorType = ErrorTypes.describe(e)
            val message = e.message
            val params = buildMap<String, String> {
                // Provider params go in first, so the keys put below override any of the same
                // name.
                putAll(paymentMethodState.paramsProvider.params())
                put("error_type", errorType)
                if (typeCode != 0) {
                    put("rustore_payment", PaymentStatusMapper.map(typeCode))
                }
                val invoiceIdString = invoiceId?.value
                if (invoiceIdString != null) {
                    put("invoiceId", invoiceIdString)
                }
                put("purchaseId", purchaseId.value)
                // A null message is sent as an empty string.
                put("error_message", message ?: "")
            }
            paymentMethodState.sender.send("PaySheetGetReceiptSendError", params)
            presenter.viewState.update(EmailError(email))
            Unit
        }
        else -> {
            val holder = presenter.navigation
            val activityHost = holder.router
            val fragment: Fragment = ReceiptSendingFragment2()
            val value = email.value
            fragment.arguments = bundleOf(
                "emailValue" to value,
            )
            activityHost.show(fragment, DeferredCall(3, activityHost, fragment))
            Unit
        }
    }
}

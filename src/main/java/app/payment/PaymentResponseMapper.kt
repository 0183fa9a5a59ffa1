/*
 * Converts the backend's payment-creation response into the sheet's payment values. Phone payments
 * must carry a URL. Saved-card payments may lack one but must not have a blank one. Both wrap the
 * purchase and invoice ids, and both map the purchase type through the shared parser.
 */
package app.payment

import crash.CrashReporter
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

/**
 * Maps the payment-creation PaymentDto to a Payment; the mapping is PaymentCallbackAdapter's
 * variants 1, 9, 11, 14 and 17, which read these fields. The purchase type parser carries the
 * logger its errors are reported through, so it also stands as errorHandler.
 */
class PaymentResponseMapper(@JvmField val purchaseTypeMapper: PurchaseTypeParser) {
    /**
     * The same object as purchaseTypeMapper; the saved-card URL error is reported to its logger's
     * session.
     */
    @JvmField val errorHandler: PurchaseTypeParser = purchaseTypeMapper

    /** A payment from the phone balance: the operator's page, its ids and purchase type. */
    fun mapToPaymentWithPhone(dto: PaymentDto): PaymentParams = PaymentParams(
        Url(requireNotNull(dto.paymentUrl) { "Url for payment with mobile phone is null" }),
        PurchaseId(dto.purchaseId), InvoiceId(dto.invoiceId), purchaseTypeMapper.map(dto.purchaseType)
    )

    // A present but blank payment URL throws; a missing one gives a SavedCard without URL.
    fun mapToPaymentWithSavedCard(dto: PaymentDto): SavedCard {
        val paymentUrl = dto.paymentUrl
        // Only blankness is checked: "" or "  " throws, while null passes and becomes a null URL
        // below. The URL's form is not examined.
        if (paymentUrl != null && paymentUrl.isBlank()) {
            val exception = RuStorePaymentException.RuStorePaymentCommonException(
                "The payment URL for saved card is invalid"
            )
            // Reported, then thrown: the caller receives the same exception that the crash
            // reporter logged.
            CrashReporter.report(errorHandler.logger.session, exception)
            throw exception
        }
        // The ids are wrapped as they come, and the purchase type goes through the same parser the
        // phone payment uses.
        return SavedCard(
            paymentUrl?.let { Url(it) },
            PurchaseId(dto.purchaseId),
            InvoiceId(dto.invoiceId),
            purchaseTypeMapper.map(dto.purchaseType)
        )
    }
}

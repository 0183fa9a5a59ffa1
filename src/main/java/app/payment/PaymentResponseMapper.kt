package app.payment

/**
 * Maps the payment-creation PaymentDto to a Payment; the mapping is PaymentCallbackAdapter's
 * variants 1, 9, 11, 14 and 17, which read these fields. The purchase type parser carries the
 * logger its errors are reported through, so it also stands as errorHandler.
 */
class PaymentResponseMapper(@JvmField val purchaseTypeMapper: PurchaseTypeParser) {
    @JvmField val errorHandler: PurchaseTypeParser = purchaseTypeMapper

    // A present but blank payment URL throws; a missing one gives a SavedCard without URL.
    fun mapToPaymentWithSavedCard(dto: PaymentDto): SavedCard = PaymentCallbackAdapter(this, 9).invoke(dto) as SavedCard
}

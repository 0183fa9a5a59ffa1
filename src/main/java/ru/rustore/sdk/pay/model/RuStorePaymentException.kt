/*
 * A sealed hierarchy, so a when over its subclasses can be exhaustive. Every subclass hands
 * Exception at most a message and a cause. Cancellations and purchase failures carry whatever
 * purchase identifiers are known, each of them nullable.
 */
package ru.rustore.sdk.pay.model

/**
 * Errors the SDK hands to the host app.
 */
sealed class RuStorePaymentException(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause) {

    class RuStorePaymentCommonException(
        message: String,
        cause: Throwable? = null,
    ) : RuStorePaymentException(message, cause)

    /**
     * Passes neither a message nor a cause; the code string is the only detail this error carries.
     */
    class RuStorePaymentNetworkException(val code: String) : RuStorePaymentException()

    class RuStorePayInvalidActivePurchase(
        message: String? = null,
        cause: Throwable? = null,
    ) : RuStorePaymentException(message, cause)

    class RuStorePayInvalidConsoleAppId : RuStorePaymentException()

    class EmptyPaymentTokenException : RuStorePaymentException()

    class ApplicationSchemeWasNotProvided : RuStorePaymentException()

    class InvalidCardBindingIdException : RuStorePaymentException()

    class ProductPurchaseCancelled(
        val purchaseId: PurchaseId?,
        val purchaseType: PurchaseType?,
        val productType: ProductType?,
    ) : RuStorePaymentException()

    /**
     * Only the cause reaches Exception, so the message stays null and the purchase details live in
     * the fields alone.
     */
    class ProductPurchaseException(
        val orderId: OrderId?,
        val purchaseId: PurchaseId?,
        val productId: ProductId?,
        val invoiceId: InvoiceId?,
        val quantity: Quantity?,
        val purchaseType: PurchaseType?,
        val isSandbox: Boolean?,
        val productType: ProductType?,
        cause: Throwable?,
    ) : RuStorePaymentException(cause = cause)
}

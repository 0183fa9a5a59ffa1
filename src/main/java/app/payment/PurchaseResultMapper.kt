/*
 * Converts a PurchaseResult into the SDK's public outcome: a completed purchase is returned as
 * ProductPurchaseResult, while a cancellation or failure is thrown as the matching payment
 * exception. Any other result type is reported to CrashReporter with the holder's reporter session
 * and then thrown, so invoke returns normally only for Success2.
 */
package app.payment

import functions.Mapper
import crash.CrashReporter
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.ProductPurchaseResult
import ru.rustore.sdk.pay.model.RuStorePaymentException

class PurchaseResultMapper(
    val purchaseHandler: PurchaseStateHolder
) : Lambda<Any?>(1), Mapper {

    override fun invoke(param: Any?): Any {
        when (val result = param as PurchaseResult) {
            is Success2 -> {
                return with(result.value) {
                    // quantity is unwrapped to its inner quantity value; the purchase's other
                    // fields pass through in this constructor's order.
                    ProductPurchaseResult(
                        orderId,
                        purchaseId,
                        invoiceId,
                        productId,
                        purchaseType,
                        developerPayload,
                        quantity.quantity,
                        productType,
                    )
                }
            }

            is Cancelled -> {
                val purchaseId = result.purchaseId
                val purchaseType = result.purchaseType
                val productType = result.productType
                // A cancellation always throws, carrying the purchase id and the purchase and
                // product types.
                throw RuStorePaymentException.ProductPurchaseCancelled(
                    purchaseId, purchaseType, productType
                )
            }

            is PurchaseFailure -> {
                val orderId = result.orderId
                val purchaseId = result.purchaseId
                val productId = result.productId
                val invoiceId = result.invoiceId
                val quantity = result.quantity
                val purchaseType = result.purchaseType
                val productType = result.productType
                val isSandbox = result.sandbox
                val cause = result.cause
                // Failure data, including the original cause, is copied field by field into the
                // thrown exception.
                throw RuStorePaymentException.ProductPurchaseException(
                    orderId, purchaseId, productId, invoiceId, quantity,
                    purchaseType, isSandbox, productType, cause
                )
            }

            else -> {
                // The message names the unexpected class, for example "Incorrect type of purchase
                // result: Foo".
                val simpleName = result::class.java.simpleName
                val message = "Incorrect type of purchase result: ".plus(simpleName)
                val exception = RuStorePaymentException.RuStorePaymentCommonException(message)
                CrashReporter.report(purchaseHandler.reporter.session, exception)
                throw exception
            }
        }
    }
}

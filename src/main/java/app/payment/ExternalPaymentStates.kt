/*
 * Models the pay flow's screen states and the final outcome of a payment made outside the app. The
 * sealed ProductState and PaymentResultState hierarchies each pair a loading singleton with a
 * loaded data class. PaymentEvent.fromStatus turns the status a poll finished with into one of two
 * event singletons.
 */
package app.payment

import ru.rustore.sdk.pay.model.ApplicationPurchaseStatus
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus

/** The purchase [ExternalPaymentHandler] waits for. */
sealed interface ProductState

/** The purchase is not known yet. */
object ProductLoading : ProductState

/** The purchase being paid. */
data class ProductLoaded(val product: Purchase) : ProductState

/** What [ExternalPaymentResultFragment] shows while it waits (rendered by [PaymentSheetAction] 1). */
sealed interface PaymentResultState

/** Nothing to show yet. */
object PaymentResultLoading : PaymentResultState

/** The purchase being paid and its user; [loading] until the status check ends. */
data class PaymentResultSuccess(
    val loading: Boolean,
    val purchase: Purchase,
    val user: User?,
) : PaymentResultState

/**
 * The final result of a purchase paid outside the app, as [ExternalPaymentHandler] receives it.
 * Not sealed: the Java singletons DefaultLogger and SbpPaymentMethod are events too.
 */
interface PaymentEvent {
    companion object {
        /** The event for the final [status] the poll ended with: rejected or paid. */
        @JvmStatic
        fun fromStatus(status: PurchaseStatus): PaymentEvent = when (status) {
            // Only the three REJECTED values give ExternalPaymentRejected. Every other status,
            // whichever status type it belongs to, maps to ExternalPaymentSucceeded, for example a
            // SubscriptionPurchaseStatus other than REJECTED.
            ProductPurchaseStatus.REJECTED,
            ApplicationPurchaseStatus.REJECTED,
            SubscriptionPurchaseStatus.REJECTED -> ExternalPaymentRejected
            else -> ExternalPaymentSucceeded
        }
    }
}

/** The purchase was paid. */
object ExternalPaymentSucceeded : PaymentEvent

/** The bank or SberPay rejected the payment. */
object ExternalPaymentRejected : PaymentEvent

package app.payment

import io.reactivex.rxjava3.core.Single
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId

// The payment the purchase creation screen starts, under the names its view model uses for the
// purchase processor's parts.

/**
 * Starts paying purchase [purchaseId] with [method] ([PurchaseProcessor.processPaymentMethod]):
 * [couponsCount] goes to analytics, [onStart] runs before the payment is created and [onStarted]
 * takes the running request.
 */
internal fun PurchaseProcessor.startPayment(
    purchaseId: PurchaseId,
    invoiceId: InvoiceId,
    productType: ProductType,
    method: PaymentMethod,
    couponsCount: Int,
    onStart: PurchaseCallbackLambda,
    onStarted: PaymentEventHandler,
) = processPaymentMethod(purchaseId, invoiceId, productType, method, couponsCount, onStart, onStarted)

/**
 * Creates the payment of the GooglePayPaymentMethod row, a new card (as processPaymentMethod
 * does): its NewCardPayment goes to ResultHandlerLambda case 1.
 */
val PurchaseProcessor.sbpPaymentRepository: NewCardPaymentUseCase
    get() = newCardUseCase

/**
 * Creates the payment of the CardPaymentMethod row, the phone balance
 * ([PaymentInteractor.createPayment]): its PaymentParams go to ResultHandlerLambda case 0.
 */
val PurchaseProcessor.cardPaymentRepository: PaymentInteractor
    get() = interactor

/** A new-card payment of purchase [purchaseId]. */
fun NewCardPaymentUseCase.createPayment(purchaseId: PurchaseId, invoiceId: InvoiceId): Single<*> =
    createPaymentWithNewCard(purchaseId, invoiceId)

/** The sheet's host, which shows the payment screens. */
val PurchaseProcessor.router: HostWrapper
    get() = host

/** See [PurchaseProcessor.router]. */
val HostWrapper.navigator: FragmentHost
    get() = host

/** The security check page the backend asks for. */
val UnauthorizedException.securityCheckUrl: ru.rustore.sdk.pay.model.Url
    get() = redirectUrl

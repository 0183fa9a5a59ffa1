/*
 * Callbacks for starting a payment and for building authorized requests. Ids 0 and 1 log the
 * purchase start, record the purchase type and an opened event, then open a web or app redirect
 * URL. Other ids turn an authorization state into a Single. The captured owner, payload, context
 * and extra are cast inside each branch, so their types must match the id.
 */
package app.payment

import functions.Mapper
import io.reactivex.rxjava3.core.Single
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId

// One class serves several callbacks; id selects which one runs and how the captured values are read.
class PurchaseFlowHandler(
    private val owner: Any?,
    private val payload: Any?,
    private val context: Any?,
    private val extra: Any?,
    private val id: Int
) : Lambda<Any?>(1), Mapper {
    override fun invoke(param: Any?): Any? {
        return when (id) {
            0 -> {
                val redirect = param as RedirectPayment
                val launcher = owner as PaymentLauncher
                val purchaseType = redirect.purchaseType
                // The log entry and both state updates happen before the URL opens, so they are
                // already recorded if opening throws.
                launcher.analytics.logPurchaseStarted(
                    purchaseType,
                    ProductTypeMapper.map(payload as ProductType),
                    context as InvoiceId,
                    extra as PurchaseId
                )
                launcher.purchaseTypes.update(purchaseType)
                launcher.events.update(UrlOpened)
                launcher.navigator.router.openUrl(redirect.url)
                Unit
            }
            1 -> {
                val redirect = param as AppRedirectPayment
                val launcher = owner as PaymentLauncher
                val purchaseType = redirect.purchaseType
                launcher.analytics.logPurchaseStarted(
                    purchaseType,
                    ProductTypeMapper.map(payload as ProductType),
                    context as InvoiceId,
                    extra as PurchaseId
                )
                launcher.purchaseTypes.update(purchaseType)
                launcher.events.update(AppUrlOpened)
                launcher.navigator.router.openAppUrl(redirect.url)
                Unit
            }
            else -> {
                val factory = owner as PaymentRequestFactory
                // A web session gives a Single that always fails with the error built from
                // payload. Authorized and data-item states refresh the token, then retry the
                // request through AuthRetryMapper.
                when (param as AuthorizationState) {
                    is WebSession -> Single.fromCallable { UndeclaredThrower(factory, payload as ApiResponse).invoke()!! }
                    is AuthorizedSession, is DataItem -> {
                        val tokens = factory.tokenRepository
                        tokens.getAndRefreshToken(AuthenticateUser(tokens, 2))
                            .flatMap { AuthRetryMapper(context as PaymentRequestFactory, extra as Request, 0).invoke(it) as Single<Any> }
                    }
                }
            }
        }
    }
}

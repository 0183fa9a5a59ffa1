package app.payment

import android.content.Context
import android.content.Intent
import app.reactive.schedulers.PurchaseSchedulers
import app.payment2.SdkInfoSender
import errors.AlreadyInitializedException
import io.reactivex.rxjava3.core.Single
import ru.rustore.sdk.pay.model.ConsoleApplicationId
import ru.rustore.sdk.pay.model.AcknowledgementState
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.ProductPurchaseResult
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity

/**
 * The host app's start. It creates the registry once and publishes it in
 * ServiceRegistry.ASYNC_RESULT_HOLDER, where the screens and requests take it from, then sends the
 * SDK-info event.
 */
object PaymentSdk {
    @JvmStatic
    fun init(context: Context, consoleApplicationId: ConsoleApplicationId, options: Map<String, Any>) {
        val holder = ServiceRegistry.ASYNC_RESULT_HOLDER
        synchronized(holder.lock) {
            if (holder.done) throw AlreadyInitializedException()
            val registry = ActionRunner(context.applicationContext, consoleApplicationId, options, 0).invoke() as ServiceRegistry
            // Without "scheme" there is no return URL for the bank apps: this throws
            // ApplicationSchemeWasNotProvided and leaves the SDK not started.
            registry.urlBuilder.value.buildReturnUrl()
            holder.result = registry
            holder.done = true
        }
        holder.latch.countDown()
        // The SDK-info analytics event, once per start.
        SdkInfoSender()
    }

    /** The application's active products with these ids, as the product catalog answers; an unknown id gives none. */
    @JvmStatic
    fun getProducts(productIds: List<ProductId>): Single<List<ProductDto>> {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        return registry.productLoader.value.load(registry.consoleApplicationId, productIds)
    }

    /**
     * The user's purchases of this application, filtered by product type, status and
     * acknowledgement state (a null filter is left out), over the store's authenticated session.
     */
    @JvmStatic
    fun getPurchases(
        productType: ProductType?, status: PurchaseStatus?, acknowledgementState: AcknowledgementState?
    ): Single<List<PurchaseDto>> {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        val request = ActionRunner(productType, status, acknowledgementState, 2).invoke() as Request
        return (registry.paymentRequestFactory.value.createRequest(request) as Single<*>)
            .map { PurchaseListParser.parse(it as ApiResponse) }
    }

    /** The status of one purchase, as its product type gives it, over the authenticated session. */
    @JvmStatic
    fun getPurchase(purchaseId: PurchaseId): Single<PurchaseStatus> {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        val request = PurchaseRequestProvider(purchaseId, 0).invoke() as Request
        return (registry.paymentRequestFactory.value.createRequest(request) as Single<*>)
            .map { ResponseMapper(4).invoke(it)!! }
            .map { ResultDispatchLambda(registry.pollingConfig.value, 16).invoke(it) as PurchaseStatus }
    }

    /**
     * Opens the pay sheet ([PayActivity]) in [theme] for the caller's purchase ([params]: a
     * subscription when the catalog gives the product that type, else a product) and gives the
     * sheet's end as [PurchaseResultMapper] builds it: a [ProductPurchaseResult], or a
     * ProductPurchaseCancelled / ProductPurchaseException error.
     */
    @JvmStatic
    @JvmOverloads
    fun purchase(context: Context, params: ProductPurchaseParams, theme: SdkTheme = SdkTheme.LIGHT): Single<ProductPurchaseResult> {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        return getProducts(listOf(params.productId)).onErrorReturnItem(emptyList()).observeOn(PurchaseSchedulers.main()).flatMap { found ->
            val subscription = found.firstOrNull()?.type == "SUBSCRIPTION"
            registry.activePurchaseRepository.value.store.holder.current =
                ActivePurchase(params, if (subscription) PaidSubscriptionType else NoOpStateC.INSTANCE)
            registry.screenHolder3.value.screen.id.current = ProductRequest(if (subscription) PaidSubscriptionType else PaidProductType)
            val end = registry.checkoutScreenArgsLazy.value.config.source.channel.hide().firstOrError()
            context.startActivity(Intent(context, PayActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(PayActivity.SDK_THEME_TAG, theme))
            end.map { PurchaseResultMapper(registry.providerHolder.value.provider).invoke(it) as ProductPurchaseResult }
        }
    }
}

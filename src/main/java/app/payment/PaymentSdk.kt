/*
 * The SDK's public entry point: init builds the ServiceRegistry once and publishes it in a shared
 * holder, and every other call first waits on that holder's await() until init has released its
 * latch. A call made before init has finished therefore blocks instead of failing. Most calls then
 * follow one path: a case-numbered builder makes a Request, paymentRequestFactory turns it into a
 * Single, and case-numbered mappers read the ApiResponse into the public model types. purchase
 * also writes shared registry state (the active purchase and the screen to show), which the pay
 * sheet reads after it starts.
 */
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
import app.responses.ResponseHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import org.json.JSONObject
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.Promotion
import ru.rustore.sdk.pay.model.PromotionCode
import ru.rustore.sdk.pay.model.PromotionStatus
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult
import ru.rustore.sdk.pay.model.UserAuthorizationStatus

/**
 * The host app's start. It creates the registry once and publishes it in
 * ServiceRegistry.ASYNC_RESULT_HOLDER, where the screens and requests take it from, then sends the
 * SDK-info event.
 */
object PaymentSdk {
    /**
     * The check of done and the publication both run under holder.lock, so two concurrent calls
     * can't both build a registry; the second one gets AlreadyInitializedException.
     */
    @JvmStatic
    fun init(context: Context, consoleApplicationId: ConsoleApplicationId, options: Map<String, Any>) {
        val holder = ServiceRegistry.ASYNC_RESULT_HOLDER
        synchronized(holder.lock) {
            if (holder.done) throw AlreadyInitializedException()
            // ActionRunner case 0 builds the registry from the application context, not from the
            // context the caller passed in.
            val registry = ActionRunner(context.applicationContext, consoleApplicationId, options, 0).invoke() as ServiceRegistry
            // Without "scheme" there is no return URL for the bank apps: this throws
            // ApplicationSchemeWasNotProvided and leaves the SDK not started.
            registry.urlBuilder.value.buildReturnUrl()
            // result is assigned before done, and the latch is counted down only after the lock is
            // left, so await() never returns before result is set.
            holder.result = registry
            holder.done = true
        }
        // Reached only when everything above succeeded. A failed init releases no waiter and
        // leaves done false, so init may be called again.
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
        // ActionRunner case 2 turns the three filters into a Request; PurchaseListParser then
        // reads the list from the raw ApiResponse.
        val request = ActionRunner(productType, status, acknowledgementState, 2).invoke() as Request
        return (registry.paymentRequestFactory.value.createRequest(request) as Single<*>)
            .map { PurchaseListParser.parse(it as ApiResponse) }
    }

    /** The status of one purchase, as its product type gives it, over the authenticated session. */
    @JvmStatic
    fun getPurchase(purchaseId: PurchaseId): Single<PurchaseStatus> {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        // PurchaseRequestProvider case 0 builds the single-purchase request; reject uses case 1
        // and cancel uses case 2 for the same id.
        val request = PurchaseRequestProvider(purchaseId, 0).invoke() as Request
        // Two steps: ResponseMapper case 4 reads the response, and its !! fails the Single with
        // NullPointerException on null; then ResultDispatchLambda case 16 picks the status with
        // the polling config.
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
        // The lookup only decides between subscription and product: a lookup error becomes an
        // empty list, so the purchase then goes on as a one-time product. observeOn(main) makes
        // the state writes and startActivity below run on the main thread.
        return getProducts(listOf(params.productId)).onErrorReturnItem(emptyList()).observeOn(PurchaseSchedulers.main()).flatMap { found ->
            val subscription = found.firstOrNull()?.type == "SUBSCRIPTION"
            // The pay sheet reads this state, so it is written before startActivity: first the
            // active purchase with its type marker, then the screen to show.
            registry.activePurchaseRepository.value.store.holder.current =
                ActivePurchase(params, if (subscription) PaidSubscriptionType else NoOpStateC.INSTANCE)
            registry.screenHolder3.value.screen.id.current = ProductRequest(if (subscription) PaidSubscriptionType else PaidProductType)
            // firstOrError: the sheet's end is the first value on the checkout channel; if the
            // channel completes without one, the purchase fails with NoSuchElementException.
            val end = registry.checkoutScreenArgsLazy.value.config.source.channel.hide().firstOrError()
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the
            // application context, start the sheet.
            context.startActivity(Intent(context, PayActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(PayActivity.SDK_THEME_TAG, theme))
            end.map { PurchaseResultMapper(registry.providerHolder.value.provider).invoke(it) as ProductPurchaseResult }
        }
    }

    /**
     * Whether purchases can be made: Available when the store app hands out a session with a
     * payment token; Unavailable with the cause otherwise (StoreNotInstalled, ProviderNotFound, the
     * empty-token error).
     */
    @JvmStatic
    fun getPurchaseAvailability(): Single<PurchaseAvailabilityResult> {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        // onErrorReturn turns any failure of the session request into an Unavailable result, so a
        // store app that can't be reached yields a value and not an error.
        return registry.paymentStore.value.scheduler.serviceFactory.createRequest()
            .map { AvailabilityChecker.invoke(StaticLambdas.settingsMapper.invoke(it)) as PurchaseAvailabilityResult }
            .onErrorReturn { UnavailableResultMapper.Instance.invoke(it) as PurchaseAvailabilityResult }
    }

    /**
     * AUTHORIZED with the store app's session, UNAUTHORIZED with an anonymous one or when the
     * backend can't be reached (NO_CONNECTION); other errors are passed on.
     */
    @JvmStatic
    fun getUserAuthorizationStatus(): Single<UserAuthorizationStatus> {
        val holder = (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).sessionHolder4.value
        // The adapter gets the holder's token together with the fetched session to decide between
        // AUTHORIZED and UNAUTHORIZED. Because NoConnectionErrorMapper runs inside fromCallable,
        // an error it throws again becomes this Single's error.
        return (holder.session.fetch(ServiceSupplier(holder.session, 0)) as Single<*>)
            .map { PaymentCallbackAdapter(holder.token, 6).invoke(it) as UserAuthorizationStatus }
            .onErrorResumeNext { Single.fromCallable { NoConnectionErrorMapper.instance.invoke(it) as UserAuthorizationStatus } }
    }

    /** Confirms a paid two-step purchase, with the developer's payload if given. */
    @JvmStatic
    fun confirmTwoStepPurchase(purchaseId: PurchaseId, developerPayload: DeveloperPayload?): Completable {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        // PaymentStepLambda case 6 builds the confirm request; ignoreElement drops the response,
        // so the caller sees only success or failure.
        val request = PaymentStepLambda(6, developerPayload, purchaseId).invoke() as Request
        return (registry.paymentRequestFactory.value.createRequest(request) as Single<*>).ignoreElement()
    }

    /** Cancels a two-step purchase; the answer must name the same purchase (PurchaseCancelCheck). */
    @JvmStatic
    fun cancelTwoStepPurchase(purchaseId: PurchaseId): Completable {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        val request = PurchaseRequestProvider(purchaseId, 2).invoke() as Request
        // The purchase id is parsed from the response and handed to PurchaseCancelCheck; each !!
        // turns a null into a NullPointerException that fails the Completable.
        return (registry.paymentRequestFactory.value.createRequest(request) as Single<*>)
            .map { ResultMapper2.PURCHASE_ID_FROM_SOURCE.invoke(ResponseParserLambda(ResponseHolder(null), 0).invoke(it as ApiResponse))!! }
            .map { PurchaseCancelCheck(purchaseId, registry.sessionBinder.value).invoke(it)!! }
            .ignoreElement()
    }

    /** Rejects a purchase that is not paid. */
    @JvmStatic
    fun rejectPurchase(purchaseId: PurchaseId): Completable {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        val request = PurchaseRequestProvider(purchaseId, 1).invoke() as Request
        // Like cancel, but the id read back is never compared with purchaseId; only a null from
        // the mapper fails the Completable.
        return (registry.paymentRequestFactory.value.createRequest(request) as Single<*>)
            .map { ResultMapper2.PURCHASE_ID_FROM_SOURCE_AGAIN.invoke(ResponseParserLambda(ResponseHolder(null), 1).invoke(it as ApiResponse))!! }
            .ignoreElement()
    }

    /** Acknowledges a paid purchase, with the developer's payload if given; emits its new state. */
    @JvmStatic
    fun acknowledgePurchase(purchaseId: PurchaseId, developerPayload: DeveloperPayload?): Single<AcknowledgementState> {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        // ActionRunner case 1 asks for ACKNOWLEDGED, but the value emitted is the state parsed
        // from the response through ResultMapper2 and the registry's parser, not the requested
        // one.
        val request = ActionRunner(purchaseId, AcknowledgementState.ACKNOWLEDGED, developerPayload, 1).invoke() as Request
        return (registry.paymentRequestFactory.value.createRequest(request) as Single<*>)
            .map { registry.acknowledgementStateParser.value.parseAcknowledgementState(ResultMapper2(1, 29).invoke(it) as String?) }
    }

    /**
     * The application's promotions with one of these statuses, overlapping these dates (null
     * filters are left out); a promotion of a type or status the SDK doesn't know is left out.
     */
    @JvmStatic
    fun getPromotions(statuses: List<PromotionStatus>?, startDate: String?, endDate: String?): Single<List<Promotion>> {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        val config = applicationConfig(registry)
        // The status list is copied into a new ArrayList, so changes the caller makes later don't
        // reach the request.
        val request = PromotionsRequest(config, statuses?.let { ArrayList(it) }, startDate, endDate).invoke()
        return (registry.paymentRequestFactory.value.createRequest(request) as Single<*>).map { response ->
            val promotions = JSONObject((response as ApiResponse).body).getJSONArray("body")
            (0 until promotions.length()).mapNotNull {
                // The array is read from the "body" field inside the response body text; a missing
                // field throws JSONException and fails the Single. mapNotNull drops the null that
                // toPromotion returns, so three promotions with one of an unknown type give a list
                // of two.
                PromotionMapper(registry.dateParser.value).toPromotion(ProductParser.parsePromotion(promotions.getJSONObject(it)))
            }
        }
    }

    /** One promotion by its code; none when its type or status is one the SDK doesn't know. */
    @JvmStatic
    fun getPromotion(code: PromotionCode): Maybe<Promotion> {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        val config = applicationConfig(registry)
        return (registry.paymentRequestFactory.value.createRequest(PromotionRequest(config, code).invoke()) as Single<*>)
            .flatMapMaybe { response ->
                Maybe.fromCallable {
                    // Maybe.fromCallable completes empty when toPromotion returns null, so an
                    // unknown promotion ends as no value and not as an error.
                    PromotionMapper(registry.dateParser.value)
                        .toPromotion(ProductParser.parsePromotion(JSONObject((response as ApiResponse).body).getJSONObject("body")))
                }
            }
    }

    /**
     * The user's coupon links (deeplinks) for this application, of these coupon types, for first
     * purchases only or not, overlapping these dates (null filters are left out).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getUserCouponLinks(
        couponTypes: List<String>?, firstPurchaseOnly: Boolean?, dateIntervalStart: String?, dateIntervalEnd: String?
    ): Single<List<UserCouponInfoDto>> {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        val config = applicationConfig(registry)
        // The coupon-type list is copied in the same way as the promotion statuses. ResponseMapper
        // case 8 reads the response, and the unchecked cast checks no element.
        val request = DeeplinkUrlBuilderLambda(config, couponTypes?.let { ArrayList(it) }, firstPurchaseOnly, dateIntervalStart, dateIntervalEnd).invoke()
        return (registry.paymentRequestFactory.value.createRequest(request) as Single<*>)
            .map { ResponseMapper(8).invoke(it) as List<UserCouponInfoDto> }
    }

    /** The application's id and network module with the product parser, as the promotion and coupon requests take them. */
    private fun applicationConfig(registry: ServiceRegistry) =
        ApplicationConfig(registry.consoleApplicationId, registry.networkModule.value, ProductParser.INSTANCE, 0.toByte())
}

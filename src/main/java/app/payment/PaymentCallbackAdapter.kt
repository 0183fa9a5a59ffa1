/*
 * Routes one one-argument callback type to many payment operations: the variant number picks a
 * branch in invoke, which casts the receiver and the argument to that branch's types. Nine
 * variants forward a Request to PaymentRequestFactory.createRequest, and several forward a
 * Throwable to an error method on a view model, manager or handler. Others map a PaymentDto to a
 * payment model, deserialize a stored authorized session, or start the session and SBP flows. The
 * session and SBP branches build further instances of this class, variants 18 and 14, so they
 * reuse the error and SBP mapping branches.
 */
package app.payment

import functions.Mapper
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Single
import crash.CrashReporter
import app.checks.Assertions
import kotlin.jvm.internal.FunctionReferenceImpl
import org.json.JSONObject
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.pay.model.UserAuthorizationStatus

/**
 * Адаптер ссылок на методы; [variant] выбирает вызываемый метод получателя.
 * */
class PaymentCallbackAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val variant: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Mapper {

    /**
     * Fills the reference metadata from the variant: 13 names SessionDeserializer.deserialize, and
     * every other variant names PaymentRequestFactory.createRequest. invoke never reads owner,
     * name or signature; it dispatches on variant alone, so the metadata does not choose the
     * behavior.
     */
    constructor(receiver: Any?, variant: Int) : this(
        1,
        receiver,
        when (variant) {
            13 -> SessionDeserializer::class.java
            else -> PaymentRequestFactory::class.java
        },
        when (variant) {
            13 -> "deserialize"
            else -> "createRequest"
        },
        when (variant) {
            13 -> "deserialize(Ljava/lang/String;)Lru/rustore/sdk/pay/internal/network/session/Session\$Authorized;"
            else -> "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;"
        },
        0,
        variant,
    )

    /**
     * Each variant casts param and receiver to its own types, so a wrong pairing fails with
     * ClassCastException. Any other variant throws IllegalArgumentException.
     */
    override fun invoke(param: Any?): Any {
        return when (variant) {
            // Variants 0, 3, 5, 10, 12, 21, 22, 25 and 27 share this body: the Request goes to
            // createRequest, and its Single is returned unchanged.
            0 -> {
                val requestType = param as Request
                (receiver as PaymentRequestFactory).createRequest(requestType)
            }

            1 -> {
                val dto = param as PaymentDto
                val mapper = receiver as PaymentResponseMapper
                // The ids are wrapped before the URL check, so their constructors run even when
                // the branch then fails.
                val purchaseId = PurchaseId(dto.purchaseId)
                val invoiceId = InvoiceId(dto.invoiceId)
                val paymentUrl = dto.paymentUrl
                // A new-card payment needs a usable URL. A null, empty or whitespace-only value
                // such as "  " takes the error path, which reports the exception to CrashReporter
                // under the mapper's logger session and then throws it to the caller.
                if (paymentUrl != null && !paymentUrl.isBlank()) {
                    val url = Url(paymentUrl)
                    val type = mapper.purchaseTypeMapper.map(dto.purchaseType)
                    NewCardPayment(url, purchaseId, invoiceId, type)
                } else {
                    val exception = RuStorePaymentException.RuStorePaymentCommonException(
                        "The payment URL for new card is invalid"
                    )
                    CrashReporter.report(mapper.errorHandler.logger.session, exception)
                    throw exception
                }
            }

            // The error-forwarding variants (2, 16, 18, 19, 26, 28) pass the Throwable to the
            // receiver's error method and return Unit, which fits them to subscribe error
            // callbacks.
            2 -> {
                val error = param as Throwable
                (receiver as PurchaseCreationViewModel).handleProductPurchaseError(error)
                Unit
            }

            3 -> {
                val requestType = param as Request
                (receiver as PaymentRequestFactory).createRequest(requestType)
            }


            5 -> {
                val requestType = param as Request
                (receiver as PaymentRequestFactory).createRequest(requestType)
            }

            6 -> {
                val session = param as Session
                // The cast result is unused; it only makes a wrong receiver fail with
                // ClassCastException before the session is inspected.
                receiver as AuthorizationStatusMapper
                // Both authorized session types give AUTHORIZED and DataItem gives UNAUTHORIZED.
                // Any other Session subtype reaches Assertions.fail().
                when (session) {
                    is AuthorizedSession -> UserAuthorizationStatus.AUTHORIZED
                    is Session.Authorized -> UserAuthorizationStatus.AUTHORIZED
                    is DataItem -> UserAuthorizationStatus.UNAUTHORIZED
                    else -> Assertions.fail()
                }
            }

            // Starts a session: fetches one for body and the manager's payment URL, stores it,
            // then delivers the result to the manager.
            7 -> {
                val body = param as String
                val manager = receiver as SessionManager
                val repository = manager.sessionRepository
                val url = manager.paymentUrl
                // If the fetch or the store call returns null, !! throws NullPointerException
                // inside the Single, so it reaches the error callback rather than the caller of
                // invoke.
                val session = Single.fromCallable { SessionFetchLambda(repository, body, url, 5).invoke()!! }
                    .map {
                        // SessionStore.set runs on the fetched session in this map step, before
                        // the success callback.
                        UnitFunctionReference(
                            1, repository.sessionStore, SessionStore::class.java, "set",
                            "set(Lru/rustore/sdk/pay/internal/network/session/Session;)V", 0, 4
                        ).invoke(it)!!
                    }
                // Запрос выполняется в фоне, результат обрабатывается в основном потоке
                val scheduled = session.subscribeOn(PurchaseSchedulers.io()).observeOn(PurchaseSchedulers.main())
                val observer = scheduled.subscribe(
                    { ReceiverLambda(manager, 23).invoke(it) },
                    {
                        // Errors go through variant 18 of this adapter, which calls
                        // SessionManager.handleError.
                        PaymentCallbackAdapter(
                            1, manager, SessionManager::class.java, "handleError",
                            "handleError(Ljava/lang/Throwable;)V", 0, 18
                        ).invoke(it)
                    }
                )
                // Adding the subscription to manager.disposables ties its lifetime to whatever
                // disposes that container.
                manager.disposables.add(observer)
                Unit
            }

            8 -> {
                // handleResult receives the parsed form of data, not the string itself.
                val data = param as String
                (receiver as SessionManager).handleResult(ResultParser.parse(data))
                Unit
            }

            9 -> {
                val dto = param as PaymentDto
                val mapper = receiver as PaymentResponseMapper
                val purchaseId = PurchaseId(dto.purchaseId)
                val invoiceId = InvoiceId(dto.invoiceId)
                val paymentUrl = dto.paymentUrl
                // Saved-card payment differs from variants 1, 11 and 14: a null URL is allowed and
                // yields a SavedCard with a null url. Only a non-null blank value such as "" or "
                // " is reported and thrown.
                if (paymentUrl != null && paymentUrl.isBlank()) {
                    val exception = RuStorePaymentException.RuStorePaymentCommonException(
                        "The payment URL for saved card is invalid"
                    )
                    CrashReporter.report(mapper.errorHandler.logger.session, exception)
                    throw exception
                }
                val url = paymentUrl?.let { Url(it) }
                val type = mapper.purchaseTypeMapper.map(dto.purchaseType)
                SavedCard(url, purchaseId, invoiceId, type)
            }

            10 -> {
                val requestType = param as Request
                (receiver as PaymentRequestFactory).createRequest(requestType)
            }

            11 -> {
                val dto = param as PaymentDto
                val mapper = receiver as PaymentResponseMapper
                val purchaseId = PurchaseId(dto.purchaseId)
                val invoiceId = InvoiceId(dto.invoiceId)
                val paymentUrl = dto.paymentUrl
                // Uses the same URL rule as variant 1, with an SberPay-specific error message.
                if (paymentUrl != null && !paymentUrl.isBlank()) {
                    val url = Url(paymentUrl)
                    val type = mapper.purchaseTypeMapper.map(dto.purchaseType)
                    SberPayData(url, purchaseId, invoiceId, type)
                } else {
                    val exception = RuStorePaymentException.RuStorePaymentCommonException(
                        "The payment URL for sber pay is invalid"
                    )
                    CrashReporter.report(mapper.errorHandler.logger.session, exception)
                    throw exception
                }
            }

            12 -> {
                val requestType = param as Request
                (receiver as PaymentRequestFactory).createRequest(requestType)
            }

            // Rebuilds Session.Authorized from stored JSON.
            13 -> {
                val json = param as String
                val deserializer = receiver as SessionDeserializer
                val result = runCatching {
                    val jsonObject = JSONObject(json)
                    // paymentBaseUrl and token are required: getString throws when either key is
                    // absent, and runCatching turns that into the reported error below.
                    val paymentBaseUrl = jsonObject.getString("paymentBaseUrl")
                    val token = jsonObject.getString("token")
                    // A missing sandboxEnabled means false, but a present value that cannot be
                    // read as a boolean still throws.
                    val sandboxEnabled = if (jsonObject.has("sandboxEnabled")) {
                        jsonObject.getBoolean("sandboxEnabled")
                    } else {
                        false
                    }
                    val params = deserializer.mapParser.parse(jsonObject)
                    // whitelabel and deviceId are optional, and a missing or empty deviceId
                    // becomes null. For example, {"paymentBaseUrl":"u","token":"t"} yields sandbox
                    // false, whitelabel false and deviceId null.
                    val whitelabel = jsonObject.optBoolean("whitelabel", false)
                    val deviceId = jsonObject.optString("deviceId")
                    val nonEmptyDeviceId = if (deviceId.length > 0) deviceId else null
                    Session.Authorized(paymentBaseUrl, token, sandboxEnabled, params, whitelabel, nonEmptyDeviceId)
                }
                // On success the parsed session is returned at once. Any throwable from the block,
                // including one from mapParser, is wrapped with its message, reported, and thrown
                // as a common payment exception.
                val error = result.exceptionOrNull() ?: return result.getOrThrow()
                val message = "Error deserialization of authorized session. ".plus("Message: " + error.message)
                val exception = RuStorePaymentException.RuStorePaymentCommonException(message)
                CrashReporter.report(deserializer.errorHandler.logger.session, exception)
                throw exception
            }

            14 -> {
                val dto = param as PaymentDto
                val mapper = receiver as PaymentResponseMapper
                val purchaseId = PurchaseId(dto.purchaseId)
                val invoiceId = InvoiceId(dto.invoiceId)
                val paymentUrl = dto.paymentUrl
                // Applies the same URL rule again for SBP; variant 20 reaches this branch through
                // its own adapter instance.
                if (paymentUrl != null && !paymentUrl.isBlank()) {
                    val url = Url(paymentUrl)
                    val type = mapper.purchaseTypeMapper.map(dto.purchaseType)
                    SbpPaymentInfo(url, purchaseId, invoiceId, type)
                } else {
                    val exception = RuStorePaymentException.RuStorePaymentCommonException(
                        "The payment URL for sbp is invalid"
                    )
                    CrashReporter.report(mapper.errorHandler.logger.session, exception)
                    throw exception
                }
            }


            16 -> {
                val error = param as Throwable
                (receiver as PaymentViewModel).postError(error)
                Unit
            }

            17 -> {
                // PurchaseWithSbpViewModel's SBP-binding payment names the checkout's Dependencies.
                (receiver as? Dependencies)?.let { return it.mapToPaymentWithSbpBinding(param as PaymentDto) }
                // Without Dependencies the payment is Payment.Direct, built from the ids and
                // purchase type alone; paymentUrl is never read here.
                val dto = param as PaymentDto
                val mapper = receiver as PaymentResponseMapper
                Payment.Direct(
                    PurchaseId(dto.purchaseId),
                    InvoiceId(dto.invoiceId),
                    mapper.purchaseTypeMapper.map(dto.purchaseType)
                )
            }

            18 -> {
                val error = param as Throwable
                (receiver as SessionManager).handleError(error)
                Unit
            }

            19 -> {
                val error = param as Throwable
                (receiver as PaymentViewModel).postError(error)
                Unit
            }

            20 -> {
                val bankApp = param as BankApp
                val viewModel = receiver as SbpPaymentViewModel
                // The loading state and the SbpMethod selection are set synchronously, before the
                // request chain is built.
                viewModel.screenState.update(ScreenState.LOADING)
                val invoiceId = viewModel.currentInvoiceId()
                val interactor = viewModel.interactor
                val purchaseId = viewModel.purchaseId
                interactor.methodHolder.selected = SbpMethod
                // The purchase-invoice pair is saved only when the view model already has an
                // invoice id, and this insert runs on the calling thread before the request.
                if (invoiceId != null) {
                    val purchaseInvoice = PurchaseInvoice(purchaseId, invoiceId)
                    interactor.purchaseStorage.database.invoiceDao.insert(purchaseInvoice)
                }
                val repository = interactor.paymentRepository
                val url = interactor.urlProvider.get()
                val api = repository.paymentApi
                val requestBuilder = api.requestBuilder
                // Builds the request for payment type SBP against the URL from urlProvider for
                // this purchase.
                val request = requestBuilder.buildRequest(url, paymentType = "SBP", purchaseId = purchaseId)
                val createRequest = ValueFunctionReference(
                    1, requestBuilder.requestFactory as PaymentRequestFactory, PaymentRequestFactory::class.java,
                    "createRequest",
                    "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
                    0, 20
                )
                // In this chain the built request goes to createRequest, and the network result
                // becomes a PaymentDto. Variant 14 of this adapter maps that to an SBP payment,
                // which needs a non-blank URL, and SbpPaymentLambda finishes with the purchase id
                // and interactor.
                val payment = request.flatMap { createRequest.invoke(it) as Single<Any> }
                    .map {
                        ValueFunctionReference(
                            1, api, PaymentApi::class.java, "getPaymentDto",
                            "getPaymentDto(Lru/rustore/sdk/pay/internal/network/NetworkRequestResult;)Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;",
                            0, 22
                        ).invoke(it)!!
                    }
                    .map {
                        PaymentCallbackAdapter(
                            1, repository.paymentMapper, PaymentResponseMapper::class.java, "mapToPaymentWithSbp",
                            "mapToPaymentWithSbp(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment\$Sbp;",
                            0, 14
                        ).invoke(it)
                    }
                    .map { SbpPaymentLambda(purchaseId, interactor).invoke(it)!! }
                // Unlike variant 7, this chain has no subscribeOn; only delivery to the callbacks
                // moves to the main scheduler.
                val scheduled = payment.observeOn(PurchaseSchedulers.main())
                // The success callback also captures the chosen bankApp, and errors go to
                // ErrorLambda for the view model.
                val observer = scheduled.subscribe(
                    { CapturingLambda(0, viewModel, bankApp).invoke(it) },
                    { ErrorLambda(viewModel, 0).invoke(it) }
                )
                viewModel.disposables.add(observer)
                Unit
            }

            21 -> {
                val requestType = param as Request
                (receiver as PaymentRequestFactory).createRequest(requestType)
            }

            22 -> {
                val requestType = param as Request
                (receiver as PaymentRequestFactory).createRequest(requestType)
            }

            23 -> {
                val event = param as PaymentEvent
                val handler = receiver as ExternalPaymentHandler
                // On success, the loaded product is posted to the result channel only when the
                // product state is ProductLoaded; with no product loaded the event is dropped. A
                // rejection becomes a common payment exception passed to handleError, and any
                // other event type is ignored.
                if (event is ExternalPaymentSucceeded) {
                    val state = handler.productState.value as ProductState?
                    if (state is ProductLoaded) {
                        val result = Success2(state.product)
                        val channel = handler.dependencies.stateResultPublisher.value
                        channel.resultChannel.post(result, false)
                    }
                } else if (event is ExternalPaymentRejected) {
                    val paymentException = RuStorePaymentException.RuStorePaymentCommonException(
                        "External payment was rejected"
                    )
                    handler.handleError(paymentException)
                }
                Unit
            }

            25 -> {
                val requestType = param as Request
                (receiver as PaymentRequestFactory).createRequest(requestType)
            }

            26 -> {
                val error = param as Throwable
                (receiver as ExternalPaymentHandler).handleError(error)
                Unit
            }

            27 -> {
                val requestType = param as Request
                (receiver as PaymentRequestFactory).createRequest(requestType)
            }

            28 -> {
                val error = param as Throwable
                (receiver as PaymentViewModel).postError(error)
                Unit
            }

            else -> throw IllegalArgumentException("PaymentCallbackAdapter variant $variant")
        }
    }
}

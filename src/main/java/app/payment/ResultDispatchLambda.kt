/*
 * Runs one of many unrelated jobs, chosen by caseIndex: drawing screen states onto fragments,
 * turning ApiResponse JSON bodies into model objects, building RxJava Single chains for requests,
 * mapping purchase-status DTOs and sending a cancel analytics event. Each instance holds a target
 * and an index, and invoke casts both the target and its argument to the types that case needs, so
 * a mismatched pair throws ClassCastException. The typealiases and extension properties after the
 * class give the screen-state and purchase types the names the cases read. LocationCallable blocks
 * its thread until a reverse-geocode callback answers, and case 28 wraps it in a Single with a
 * timeout.
 */
package app.payment

import android.content.Context
import android.location.Location
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import org.json.JSONObject
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.BillingSubscription
import ru.rustore.sdk.pay.model.CouponGenerator
import ru.rustore.sdk.pay.model.CouponNominal
import ru.rustore.sdk.pay.model.CouponProductScope
import ru.rustore.sdk.pay.model.Currency
import ru.rustore.sdk.pay.model.DateInterval
import ru.rustore.sdk.pay.model.Description
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.IntervalCouponType
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.SubscriptionToken
import kotlin.jvm.internal.Lambda
import analytics.PaymentCodes
import functions.Mapper
import common.loadAvatar
import common.loadIcon
import parsing.ParserHolder
import crash.CrashReporter
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import ui.ThemeColors

/**
 * Single-argument function whose behaviour is selected by [caseIndex]; [target] is the object it works on.
 */
class ResultDispatchLambda(
    @JvmField val target: Any,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(1), Mapper {

    /**
     * Case 24's renderer. EmptyState leaves every view as it was, while PurchaseLoaded fills the
     * header with the product, its type line and the payer. It does the same steps as case 1 but
     * on a PurchaseSheetFragment, and it returns Unit for every state.
     */
    private fun renderPurchaseSheet(obj: Any?): Any? {
        val self = target as PurchaseSheetFragment
        when (val state = obj as EventState) {
            is EmptyState -> Unit
            is PurchaseLoaded -> {
                // loaded reads whiteLabelEnabled through the extension below, so the progress bar
                // shows only while that flag is false.
                self.progressBar?.isVisible = !state.loaded
                val product = state.purchaseInfo.product
                val payer = state.user
                // The icon loads with a placeholder drawable, and its corner radius is read in
                // pixels from a dimension resource on each render.
                self.productIcon?.loadIcon(
                    product.icon.value,
                    R.drawable.sdk_pay_ic_product_image_placeholder,
                    self.resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius),
                )
                self.productTitle?.text = product.title.value
                self.productType?.text = when (product) {
                    is SimpleProductInfo -> self.getString(R.string.sdk_pay_product_purchase_subtitle)
                    is SubscriptionProductInfo -> self.getString(R.string.sdk_pay_subscription_purchase_subtitle)
                }
                // let returns Unit, which is non-null, so the run branch hides the avatar layout
                // only when there is no payer. With a payer whose avatarUrl is null, the name is
                // set and the layout shown, but the avatar view keeps whatever image it already
                // had.
                payer
                    ?.let {
                        self.userName?.text = it.name
                        it.avatarUrl?.let { avatar ->
                            self.userAvatar?.loadAvatar(
                                avatar.value,
                                R.drawable.sdk_pay_no_user_avatar,
                                4,
                            )
                        }
                        self.avatarLayout?.isVisible = true
                    }
                    ?: run {
                        self.avatarLayout?.isVisible = false
                    }
            }
        }
        // The function always returns Unit, so callers get no value from rendering.
        return Unit
    }

    /**
     * Returns a Single and does no work until it is subscribed. With a location it asks
     * LocationCallable for the country; with null it uses the preset NO_LOCATION callable and no
     * timeout.
     */
    private fun requestNearbyPlace(obj: Any?): Any {
        val location = obj as Location?
        if (location != null) {
            val repository = (target as LocationHandler).repository
            val latitude = location.latitude
            val longitude = location.longitude
            // Latitude and longitude are copied now, so later changes to the Location object do
            // not reach the lookup.
            val callable = LocationCallable(repository, latitude, longitude)
            // The repository lookup is bounded by timeout(1000 ms).
            return Single.fromCallable { callable.invoke()!! }.timeout(1000L, TimeUnit.MILLISECONDS)
        }
        // The !! holds here because the preset callable returns a non-null value.
        return Single.fromCallable { PresetCallables.NO_LOCATION.invoke()!! }
    }

    /**
     * Rendering cases return Unit, request cases return a Single or a request flow, and parsing
     * cases return the mapped object. Any index not listed falls to the final else branch, which
     * expects a String argument.
     */
    override operator fun invoke(obj: Any?): Any? {
        return when (caseIndex) {
            // Each state hides the two other views before showing its own, so at most one of
            // loading, content and error is visible after the call.
            0 -> {
                val self = target as PspConsentFragment
                val state = obj as PspConsentState

                when (state) {
                    is PspConsentLoading -> {
                        self.contentView?.isVisible = false
                        self.errorView?.isVisible = false
                        self.loadingView?.isVisible = true
                    }

                    is PspConsentContent -> {
                        self.loadingView?.isVisible = false
                        self.errorView?.isVisible = false
                        self.contentView?.isVisible = true
                    }

                    is PspConsentError -> {
                        self.loadingView?.isVisible = false
                        self.contentView?.isVisible = false
                        self.errorView?.isVisible = true
                    }
                }

                Unit
            }

            // Mirrors renderPurchaseSheet on a PurchaseWithSbpFragment. CheckoutUnavailable
            // (ProcessingState) leaves every view untouched.
            1 -> {
                val self = target as PurchaseWithSbpFragment
                val state = obj as CheckoutStep

                when (state) {
                    is CheckoutUnavailable -> Unit
                    is CheckoutReady -> {
                        // ProductInfo.loaded is also whiteLabelEnabled, so the bar shows only
                        // while that flag is false.
                        self.progressBar?.isVisible = !state.loaded

                        val product = state.purchaseInfo.product
                        val payer = state.user

                        self.productIcon?.loadIcon(
                            product.icon.value,
                            R.drawable.sdk_pay_ic_product_image_placeholder,
                            self.resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius),
                        )
                        self.productTitle?.text = product.title.value
                        self.productType?.text = when (product) {
                            is SimpleProductInfo -> self.getString(R.string.sdk_pay_product_purchase_subtitle)
                            is SubscriptionProductInfo ->
                                self.getString(R.string.sdk_pay_subscription_purchase_subtitle)
                        }
                        // As in renderPurchaseSheet, the run branch runs only for a null payer,
                        // because the let block yields Unit.
                        payer
                            ?.let {
                                self.userName?.text = it.name
                                it.avatarUrl?.let { avatar ->
                                    self.userAvatar?.loadAvatar(
                                        avatar.value,
                                        R.drawable.sdk_pay_no_user_avatar,
                                        4,
                                    )
                                }
                                self.avatarLayout?.isVisible = true
                            }
                            ?: run {
                                self.avatarLayout?.isVisible = false
                            }
                    }
                }

                Unit
            }

            // Each result state sets the full button set itself, so no visibility from an earlier
            // result carries over.
            3 -> {
                val state = obj as PaymentResult
                val self = target as ResultFragment

                when (state) {
                    is ApplicationPurchaseSuccess -> {
                        val applicationInfo = state.purchaseInfo.application

                        // The progress bar's visibility follows isAuthorized directly, and is not
                        // inverted as on the purchase screens.
                        self.progressBar?.isVisible = state.isAuthorized
                        // An application purchase shows only the OK button; bank apps, cancel
                        // subscription and authorize are all hidden.
                        self.btnOk?.isVisible = true
                        self.btnBankApps?.isVisible = false
                        self.btnCancelSubscription?.isVisible = false
                        self.btnAuthorize?.isVisible = false
                        self.productIcon?.loadIcon(
                            applicationInfo.icon.value,
                            R.drawable.sdk_pay_ic_product_image_placeholder,
                            self.resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius),
                        )
                        self.productTitle?.text = applicationInfo.title.value
                        self.productType?.text =
                            self.getString(R.string.sdk_pay_application_purchase_subtitle)
                        self.productInfoLayout?.isVisible = true
                        self.resultIllustration?.setImageResource(R.drawable.sdk_pay_illustration_success_result)
                        self.resultMessage?.setText(R.string.sdk_pay_payment_result_success_message)
                        // Application results always use the fixed ApplicationResultAction rather
                        // than one carried by the state.
                        self.showResultAction(ApplicationResultAction)
                    }

                    is ProductPurchaseSuccess -> {
                        val user = state.user
                        val isAuthorized = state.isAuthorized
                        val product = state.purchaseInfo.product

                        self.progressBar?.isVisible = isAuthorized
                        // The OK button is hidden when the state asks for it.
                        self.btnOk?.isVisible = !state.hideOkButton
                        // Both conditions are needed. For example, a present user with
                        // isAuthorized false keeps the bank apps button hidden.
                        self.btnBankApps?.isVisible = user != null && isAuthorized
                        self.btnCancelSubscription?.isVisible = false
                        self.productIcon?.loadIcon(
                            product.icon.value,
                            R.drawable.sdk_pay_ic_product_image_placeholder,
                            self.resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius),
                        )
                        self.productTitle?.text = product.title.value
                        self.productType?.text = when (product) {
                            is SimpleProductInfo -> self.getString(R.string.sdk_pay_product_purchase_subtitle)
                            is SubscriptionProductInfo ->
                                self.getString(R.string.sdk_pay_subscription_purchase_subtitle)
                        }
                        self.productInfoLayout?.isVisible = true
                        self.resultIllustration?.setImageResource(R.drawable.sdk_pay_illustration_success_result)
                        self.resultMessage?.setText(R.string.sdk_pay_payment_result_success_message)
                        // This is set after the product views, from userUnauthorized, which is a
                        // separate flag from isAuthorized used above.
                        self.btnAuthorize?.isVisible = state.userUnauthorized
                        self.showUser(user, false)
                        // Unlike the application branch, the action comes from the state.
                        self.showResultAction(state.resultAction)
                    }

                    is ProductPurchaseFailure -> {
                        // A plain failure passes purchaseDetails with no user and false for both
                        // trailing flags, whereas the bank-app error below passes paymentDetails,
                        // the user, true and userUnauthorized.
                        self.showProductError(
                            state.purchaseId,
                            state.purchaseInfo.purchaseDetails,
                            state.restartPurchaseAvailable,
                            null,
                            false,
                            false,
                        )
                    }

                    is ProductBankAppError -> {
                        self.showProductError(
                            state.purchaseId,
                            state.purchaseInfo.paymentDetails,
                            state.restartPurchaseAvailable,
                            state.user,
                            true,
                            state.userUnauthorized,
                        )
                    }

                    is ApplicationBankAppError -> {
                        // A bank-app error on an application always passes false for restart,
                        // whatever the state holds, and passes no user.
                        self.showApplicationError(
                            state.purchaseId,
                            state.errorDescription,
                            false,
                            null,
                            false,
                        )
                    }

                    is ApplicationPurchaseFailure -> {
                        // Here the state's own restart flag and user are passed, with true as the
                        // last argument.
                        self.showApplicationError(
                            state.purchaseId,
                            state.errorDescription,
                            state.restartPurchaseAvailable,
                            state.user,
                            true,
                        )
                    }
                }

                Unit
            }

            // The argument is ignored; every call reports the same fixed message.
            4 -> {
                (target as PhoneBalancePaymentViewModel).handleError("Error occurred during payment by mobile phone account")
                Unit
            }

            // Returns the request flow built by the network module for the string and GET request.
            5 -> {
                // The pair must hold a String first and GetRequest second; other types throw
                // ClassCastException.
                val pair = obj as Pair<*, *>
                val first = pair.first as String
                val second = pair.second as GetRequest
                (target as ApplicationConfig).networkModule.createRequestFlow(first, second)
            }

            // Sends a paySheetCancel event. A null purchase still sends it, with only the provider
            // params.
            6 -> {
                val purchase = obj as Purchase?
                val analytics = (target as PaymentViewModel).container.adsUseCase.value as PaymentAnalytics
                // The code is 0 when the purchase or its productType is null, or when toCode
                // yields 0; in each of these cases the rustore_payment key is left out.
                val paymentCode = purchase?.productType?.let { ProductTypeCodes.toCode(it) } ?: 0
                val invoiceId = purchase?.invoiceId
                val purchaseId = purchase?.purchaseId
                // put replaces an existing key, so device params override application params,
                // which override base params, and the three explicit keys override all of them.
                val params = buildMap {
                    val paramsProvider = analytics.paramsProvider
                    putAll(paramsProvider.baseParams())
                    putAll(paramsProvider.applicationParams())
                    putAll(paramsProvider.deviceParams())
                    if (paymentCode != 0) {
                        put("rustore_payment", PaymentCodes.toAnalyticsValue(paymentCode))
                    }
                    // Each id is added only when both the id wrapper and its value are non-null.
                    invoiceId?.value?.let { put("invoiceId", it) }
                    purchaseId?.value?.let { put("purchaseId", it) }
                }
                analytics.sender.send("paySheetCancel", params)
                Unit
            }

            // Turns the nested "body" object into one BodyEntry per key, in the order keys()
            // returns them. For example, {"body":{"a":"x"}} gives [BodyEntry("a","x")]. A missing
            // or non-object "body" throws JSONException.
            7 -> {
                val response = obj as ApiResponse
                buildList<BodyEntry> {
                    val body = JSONObject(response.body).getJSONObject("body")
                    val keys = body.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // getString throws for a JSON null value.
                        add(BodyEntry(key, body.getString(key)))
                    }
                }
            }

            8 -> {
                val payment = obj as CreatedPayment
                val self = target as PurchaseWithSbpViewModel
                // The state is read when the created payment arrives. After fail() nothing more
                // runs; otherwise the IN_PROGRESS emit and the purchaseId save below follow.
                when (val state = self.stateHolder.current) {
                    is CheckoutUnavailable -> {
                        // The fixed message is wrapped in a RuStorePaymentException, reported with
                        // the error reporter's session, and then handed to handleError2.
                        val error = RuStorePaymentException.RuStorePaymentCommonException(
                            "Unsupported purchase type during purchase with sbp binding",
                        )
                        CrashReporter.report(self.errorReporter.session, error)
                        self.handleError2(error)
                        // This returns from invoke itself, which is what skips the emit and save
                        // below.
                        return Unit
                    }

                    is CheckoutReady -> self.sbpLauncher.launch(payment.paymentData)
                }
                // Runs after the branch above, unless it called fail().
                self.eventSink.emit(PaymentStep.IN_PROGRESS)
                // The purchase id is saved only after IN_PROGRESS has been emitted.
                self.purchaseIdStore.storage.save(payment.purchaseId)
                Unit
            }

            // Stores the discount, removes the SberPayMethod entry when its app is not installed,
            // clears a selection no longer offered, tells the listener, publishes the new extras
            // and returns them.
            10 -> {
                val self = target as PaymentExtrasLoader
                val extras = obj as PaymentExtras
                val config = extras.discount
                // A null discount leaves the previously stored discount in place rather than
                // clearing it.
                if (config != null) {
                    self.extrasStore.repository.state.update(config)
                }
                var methods = extras.paymentMethods
                val sberInstalled = self.appChecker.appsInfoProvider
                    .getAppInfo(PackageName("ru.sberbankmobile")).isInstalled
                // The Sber payment method is only offered when its app is installed.
                if (methods.contains(SberPayMethod) && !sberInstalled) {
                    methods = methods - SberPayMethod
                }
                // The cache gets the filtered list before the selection is checked against it.
                self.methodsCache.methods = methods
                var selected = extras.selectedPaymentMethod
                // For example, if SberPayMethod was selected but was just removed, selected
                // becomes null and the listener is told null.
                if (!methods.contains(selected)) {
                    selected = null
                }
                val selection = self.selection
                selection.selected = selected
                // The listener is called on every load, even when the selection did not change.
                selection.listener.onSelected(selected)
                // pspConsentStatus is passed through unchanged from the input.
                val result = PaymentExtras(methods, selected, config, extras.pspConsentStatus)
                self.extrasRepository.repository.state.update(result)
                result
            }

            12 -> {
                // Same as case 5, but the second element must be PostRequest.
                val pair = obj as Pair<*, *>
                val first = pair.first as String
                val second = pair.second as PostRequest
                (target as ApplicationConfig).networkModule.createRequestFlow(first, second)
            }

            // A status of 400 or more (for example 404) takes the error path, while 399 or less is
            // parsed. Only the parsing chain gets subscribeOn(io); the error Single runs on
            // whatever thread subscribes to it.
            13 -> {
                val response = obj as ApiResponse
                val statusCode = response.code
                val self = target as PaymentRequestFactory
                // Error responses are not parsed as a regular body.
                if (statusCode >= 400) {
                    // The thrower runs lazily, when the Single is subscribed.
                    Single.fromCallable { UndeclaredThrower(self, response).invoke()!! }
                } else {
                    val parser = self.responseParser
                    // The callable result feeds the flatMap, so the IndexedFunction step starts
                    // only after it succeeds.
                    val parsing = Single.fromCallable { IndexedCallable(2, parser, response).invoke()!! }
                    val flatMapped = parsing.flatMap { IndexedFunction(5, parser, response).invoke(it) as Single<Any> }
                    flatMapped.subscribeOn(PurchaseSchedulers.io())
                }
            }

            // Builds AnonymousSessionInfo from "body". url, jwe and localUserId are required. Any
            // failure inside runCatching, including a missing "body", becomes one
            // RuStorePaymentCommonException that is reported and then thrown.
            14 -> {
                val response = obj as ApiResponse
                val wrapper = (target as ParserHolder).parser as SessionWrapper
                runCatching {
                    val body = JSONObject(response.body).getJSONObject("body")
                    val url = body.getString("url")
                    val jwe = body.getString("jwe")
                    // A JSON null is checked for explicitly because getBoolean throws on it; an
                    // absent or null value gives false.
                    val sandboxEnabled = if (body.has("sandboxEnabled") && !body.isNull("sandboxEnabled")) {
                        body.getBoolean("sandboxEnabled")
                    } else {
                        false
                    }
                    // optBoolean also yields false when the key is absent or its value is not
                    // boolean-like.
                    val whitelabel = body.optBoolean("whitelabel", false)
                    val info = SessionInfo(url, jwe, sandboxEnabled, whitelabel)
                    val localUserId = body.getString("localUserId")
                    AnonymousSessionInfo(info, localUserId)
                }.getOrElse { error ->
                    val message = "Error deserialization of anonymous session info. " +
                        "Message: ${error.message}"
                    val exception = RuStorePaymentException.RuStorePaymentCommonException(message)
                    // Reporting happens before the rethrow, so the caller still sees the failure.
                    CrashReporter.report(wrapper.crashReporterHolder.session, exception)
                    throw exception
                }
            }

            // The target is the key id string. When ids repeat, the first match in list order
            // wins; when none match, error() throws IllegalStateException with the id in its
            // message.
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val keys = obj as List<PublicKey2>
                val keyId = target as String
                keys.firstOrNull { it.keyId == keyId }
                    ?: error("Invalid signature. Not found key by id:$keyId")
            }

            // Picks a status mapper by product type. The two consumable kinds share one mapper.
            // Any other value, including null, is reported to the error logger and thrown.
            16 -> {
                val self = target as PurchasePollingConfig
                val dto = obj as PurchaseStatusDto
                val status = dto.value
                val productType = dto.productType
                when (productType) {
                    "CONSUMABLE", "NON_CONSUMABLE" -> self.productStatusMapper.map(status)
                    "APPLICATION" -> self.applicationStatusMapper.map(status)
                    "SUBSCRIPTION" -> self.subscriptionStatusMapper.map(status)
                    else -> {
                        val error = IllegalStateException("Unknown product type: $productType")
                        CrashReporter.report(self.errorLogger.delegate, error)
                        throw error
                    }
                }
            }

            // Maps each DTO to a BillingSubscription, so an empty list gives an empty list. The
            // mappers are cast on every element, so a wrongly typed mapper fails on the first DTO.
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val subscriptions = obj as List<BillingSubscriptionDto>
                val mappers = (target as SubscriptionListMapper).mappers
                subscriptions.map { dto ->
                    val purchaseId = PurchaseId(dto.purchaseId)
                    val productId = ProductId(dto.productId)
                    val invoiceId = InvoiceId(dto.invoiceId)
                    // orderId and developerPayload stay null when the DTO has none; the other
                    // fields are wrapped unconditionally.
                    val orderId = dto.orderId?.let { OrderId(it) }
                    val typeMapper = mappers.typeMapper as PurchaseTypeParser
                    val dateParser = mappers.dateParser as DateParser
                    val purchaseType = typeMapper.map(dto.purchaseType)
                    val status = (mappers.statusMapper as SubscriptionStatusMapper).map(dto.purchaseStatus)
                    val description = Description(dto.description)
                    val purchaseTime = dateParser.parse(dto.purchaseTime)
                    val price = Price(dto.amount)
                    val amountLabel = AmountLabel(dto.amountLabel)
                    val currency = Currency(dto.currency)
                    val developerPayload = dto.developerPayload?.let { DeveloperPayload(it) }
                    val sandbox = dto.sandbox
                    val expirationDate = dateParser.parse(dto.expirationDate)
                    // The check is exact and case-sensitive: "GRACE" gives true, while "grace" or
                    // null gives false.
                    val inGracePeriod = dto.period == "GRACE"
                    val token = SubscriptionToken(dto.subscriptionToken)
                    BillingSubscription(
                        purchaseId, invoiceId, orderId, purchaseType, status, description, purchaseTime, price,
                        amountLabel, currency, developerPayload, sandbox, productId, expirationDate, inGracePeriod, token,
                    )
                }
            }

            // Returns the Boolean from isFinalStatus.
            18 -> {
                val status = obj as PurchaseStatus
                (target as PurchaseStatusPoller).isFinalStatus(status)
            }

            // Reads "paymentMethods" and "body" as required. "discount" is optional, and
            // "pspConsentStatus" may be absent or null.
            19 -> {
                val response = obj as ApiResponse
                val parsers = (target as ParserHolder).parser as ParserHolder
                val body = JSONObject(response.body).getJSONObject("body")
                val paymentMethodsJson = body.getJSONObject("paymentMethods")
                val discountJson = body.optJSONObject("discount")
                val methodsParser = parsers.secondaryParser as PaymentMethodsParser
                val methodParser = methodsParser.methodParser
                // Every available method must parse; one bad entry throws out of the whole case.
                val available = paymentMethodsJson.getJSONArray("availablePaymentMethods")
                val methods = buildList {
                    val length = available.length()
                    for (index in 0 until length) {
                        add(methodParser.parse(available.getJSONObject(index)))
                    }
                }
                // A missing or unparsable selected method becomes null instead of failing the
                // response.
                val selected = runCatching {
                    methodParser.parse(paymentMethodsJson.getJSONObject("selectedPaymentMethod"))
                }.getOrNull()
                val paymentMethods = PaymentMethodsDto(methods, selected)
                // The discount parser runs only when a "discount" object is present.
                val discount = discountJson?.let { (parsers.parser as DiscountParser).parse(it) }
                // isNull is true both for a JSON null and for an absent key, so either gives a
                // null status.
                val consentStatus = if (body.isNull("pspConsentStatus")) null else body.getString("pspConsentStatus")
                PaymentExtrasResponse(paymentMethods, discount, consentStatus)
            }

            // Switches the receipt e-mail screen between input, pending and failed layouts.
            20 -> {
                val self = target as ReceiptSendingFragment
                val state = obj as EmailValidationContent

                when (state) {
                    is EmailValidationInput -> {
                        // A null email value is passed to setText as null.
                        self.emailText?.setText(state.email?.value)
                        // Helper text and stroke color are set only when there is an error; with
                        // no error this branch leaves them as they were.
                        state.error?.let {
                            val stringResource = when (it) {
                                EmailValidationError.EMPTY -> R.string.sdk_pay_empty_field_text
                                EmailValidationError.WRONG -> R.string.sdk_pay_wrong_email_text
                            }

                            self.emailFiledLayout?.helperText = self.getString(stringResource)

                            val context = self.requireContext()
                            val colorResource = ThemeColors.colorResource(
                                context,
                                R.attr.sdk_pay_stroke_negative,
                                R.color.sdk_pay_stroke_negative_light,
                            )
                            self.emailFiledLayout?.boxStrokeColor =
                                self.requireContext().getColor(colorResource)
                            // Moves the cursor to the end of the text; a null text gives 0.
                            val length = self.emailText?.text?.length ?: 0
                            self.emailText?.setSelection(length)
                            self.emailFiledLayout?.requestFocus()
                        }

                        self.progressBar?.isVisible = false
                        self.validationFailedText?.isVisible = false
                        self.validationFailedIcon?.isVisible = false
                        self.contentContainer?.isVisible = true
                        self.emailFiledLayout?.isVisible = true
                        self.actionButton?.isVisible = true
                    }

                    is EmailValidationPending -> {
                        (self.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                            ?.hideSoftInputFromWindow(self.emailText?.windowToken, 0)

                        self.emailFiledLayout?.isVisible = false
                        self.actionButton?.isVisible = false
                        self.validationFailedText?.isVisible = false
                        self.validationFailedIcon?.isVisible = false
                        self.contentContainer?.isVisible = true
                        self.progressBar?.isVisible = true
                    }

                    is EmailValidationFailed -> {
                        // The failed state does not change the e-mail layout's visibility; hiding
                        // the container covers the content area.
                        self.contentContainer?.isVisible = false
                        self.actionButton?.isVisible = false
                        self.progressBar?.isVisible = false
                        self.validationFailedText?.isVisible = true
                        self.validationFailedIcon?.isVisible = true
                    }
                }

                Unit
            }

            21 -> {
                val response = obj as ApiResponse
                val parser = (target as ParserHolder).parser as DiscountParser
                val body = JSONObject(response.body).getJSONObject("body")
                parser.parse(body)
            }

            22 -> {
                val self = target as BankAppsFragment
                val state = obj as BankAppsState

                when (state) {
                    // ERROR and LOADING are matched by equality as single values, while
                    // BankAppsLoaded is matched by type.
                    BankAppsStatus.ERROR -> {
                        self.contentContainer?.isVisible = false
                        self.progressBar?.isVisible = false
                        self.bankAppListLayout?.isVisible = false
                        self.stubError?.isVisible = true
                    }

                    BankAppsStatus.LOADING -> {
                        self.bankAppListLayout?.isVisible = false
                        self.stubError?.isVisible = false
                        self.contentContainer?.isVisible = true
                        self.progressBar?.isVisible = true
                    }

                    is BankAppsLoaded -> {
                        val bankApps = state.bankApps

                        self.progressBar?.isVisible = false
                        self.stubError?.isVisible = false
                        self.contentContainer?.isVisible = true
                        self.bankAppList?.let {
                            val viewModel = self.viewModelLazy.value
                            // A new adapter is set on each Loaded state, wired to the view model
                            // through PaymentCallbackAdapter with index 20. The list view itself
                            // must exist for this to happen.
                            it.adapter = BankListAdapter(bankApps, PaymentCallbackAdapter(viewModel, 20))
                        }
                        self.bankAppListLayout?.isVisible = true
                    }
                }

                Unit
            }

            24 -> renderPurchaseSheet(obj)

            // Shows the state's text, with the progress bar visible while whiteLabelEnabled is
            // false.
            27 -> {
                val state = obj as MessageState
                val self = target as MessageFragment

                self.messageText?.text = state.text
                self.progressBar?.isVisible = !state.loaded
                Unit
            }

            28 -> requestNearbyPlace(obj)

            else -> {
                // Reached by every index not listed above. The preset callable runs first on the
                // io scheduler, and its result feeds IndexedFunction 15 with the target and the
                // query string.
                val query = obj as String
                val self = target as QueryHandler
                val source = Single.fromCallable { PresetCallables.QUERY_START.invoke()!! }
                val scheduler = PurchaseSchedulers.io()
                val scheduled = source.subscribeOn(scheduler)
                // subscribeOn sits before flatMap, so the first callable runs on io.
                scheduled.flatMap { IndexedFunction(15, self, query).invoke(it) as Single<Any> }
            }
        }
    }
}

/** `SingleMapper(api, 21)` and `SingleMapper(keyId, 15)`: cases 21 and 15. */
typealias SingleMapper = ResultDispatchLambda

/*
 * The screens call the cases under these names (same constructor, same case index): 20 receipt
 * e-mail, 24 ERIP, 0 PSP consent, 27 receipt sent, 18 status polling.
 */
typealias ViewCallback = ResultDispatchLambda
typealias StateRenderer = ResultDispatchLambda
typealias StatusPollerAction = ResultDispatchLambda

/** Case 0 renders the PSP consent states: [LoadingState], [IdleState] (the consent text) and [ErrorState]. */
typealias PspConsentState = PaymentState
typealias PspConsentLoading = LoadingState
typealias PspConsentContent = IdleState
typealias PspConsentError = ErrorState

/** The final branch sends its query through the executor of the store's public requests. */
typealias QueryHandler = RequestExecutor

/** The fixed first steps of the chains that start from nothing. */
object PresetCallables {
    /** The published keys request (api/v1/keys/public) the final branch sends. */
    @JvmField
    val QUERY_START: () -> Any? = ProviderFactory.PROVIDER_6

    /** Case 28 without a location: no country code to send. */
    @JvmField
    val NO_LOCATION: () -> Any? = { "" }
}

/** Case 4: the phone balance payment's view model reports the page's error. */
typealias PhoneBalancePaymentViewModel = CheckoutViewModel

/*
 * The names under which ResultDispatchLambda's rendering cases read the screens' states. The
 * screens (PurchaseSheetFragment, MessageFragment) are named beside them.
 */

/** Case 24 renders the ERIP payment screen from its view model's [InvoiceState]. */
typealias EventState = InvoiceState

/** Whether the store branding is hidden: the store logo shows only when it is not. */
val PurchaseLoaded.loaded: Boolean get() = whiteLabelEnabled
/**
 * The purchase screens read the state's purchase through this name.
 */
val PurchaseLoaded.purchaseInfo: Purchase get() = purchase

/** The purchase the SBP-binding and ERIP screens show: [Purchase]. */

/** What the purchase buys, as the screen headers show it. */
val Purchase.product: ProductDetails get() = productDetails

/** Case 1 renders the SBP-binding payment screen from [ProcessingState] or [ProductInfo]. */
typealias CheckoutUnavailable = ProcessingState
typealias CheckoutReady = ProductInfo

/**
 * Case 1 reads whiteLabelEnabled under this name, so its progress bar inverts that flag.
 */
val ProductInfo.loaded: Boolean get() = whiteLabelEnabled
val ProductInfo.purchaseInfo: Purchase get() = purchase

/** Case 27 renders the "receipt sent" screen from its [ReceiptRequest]. */
typealias MessageState = ReceiptRequest

/**
 * Case 27 also reads whiteLabelEnabled under this name.
 */
val ReceiptRequest.loaded: Boolean get() = whiteLabelEnabled

/** Case 28 looks up the country of the last known location through the location provider's context. */
typealias LocationHandler = LocationProvider

/**
 * Case 28 passes this config to LocationCallable as its geocoder context.
 */
val LocationProvider.repository: GeocoderContext get() = config

/**
 * Looks up the country code of the place at [latitude], [longitude] through
 * [ReverseGeocodeCallback] and waits for its answer. Returns the empty string when the place has
 * no known country, as a request without a location sends.
 */
class LocationCallable(
    private val context: GeocoderContext,
    private val latitude: Double,
    private val longitude: Double,
) : () -> Any? {

    /**
     * The AtomicReference carries the callback's value to the waiting thread, and the latch holds
     * this thread until the callback counts down. await has no timeout of its own.
     */
    override fun invoke(): Any? {
        val result = java.util.concurrent.atomic.AtomicReference<String?>()
        val done = java.util.concurrent.CountDownLatch(1)
        ReverseGeocodeCallback(context, latitude, longitude).invoke { countryCode ->
            result.set(countryCode)
            done.countDown()
        }
        done.await()
        // A null country code from the callback comes back as the empty string.
        return result.get() ?: ""
    }
}

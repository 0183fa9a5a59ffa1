/*
 * Runs many small payment-sheet callbacks through one function object: the constructor fixes a
 * case index, a receiver and a bound argument, and each invoke casts them and its single parameter
 * to the types that case expects. The cases fall into groups: fragment transactions that put a
 * screen into the shared pay container, state observers that set up a WebView or view fields for a
 * screen state, reactive builders that chain Single steps for purchases and signed-data keys, a
 * bank-app launch with analytics, and a raw HTTPS call. Some cases build further PayActionLambda
 * instances: case 5 feeds 11 and then 29, which reaches the else branch, and case 8 maps through
 * case 6. A mismatch between the index and the actual object types shows up as a
 * ClassCastException at the first cast, because nothing checks them earlier. The typealiases and
 * Helper extensions below give the cases readable names and let the published-keys repository act
 * as its own storage and API.
 */
package app.payment

import analytics.PaymentCodes
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentTransaction
import extensions.readResponse
import imageloading.loadImage
import imageloading.loadRounded
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Lambda
import paymethod.paymentMethodName
import app.installation.Helper
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseStatusTimeoutException
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.RuStorePaymentException
import tracking.putPaymentInfo
import ui.ThemeColors

/**
 * Shared one-argument callback: [caseIndex] selects the action that runs on [receiver] and [argument].
 */
class PayActionLambda(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any,
    @JvmField val argument: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The result type depends on the case. UI and side-effect cases return Unit, cases 4, 5, 11
     * and the else branch return a Single, case 6 returns ProductsContent, case 8 returns the
     * mapped loader result, and cases 14 and 15 return what readResponse or execute yield. Callers
     * must cast the result to whatever their case produces.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Case 0: p1 is the payment info, receiver the payment flow and argument the bank
                // the user picked. It tracks the choice, requires a cached active purchase, sends
                // a start event and then tries to open the bank app.
                val info = p1 as SbpPaymentInfo
                val paymentUrl = info.url
                val flow = receiver as PaymentFlow
                val analytics = flow.analytics
                val bank = argument as SbpBank
                val packageName = bank.packageName
                val paymentType = flow.paymentType
                val invoiceId = info.invoiceId
                val purchaseId = info.purchaseId
                // The parameters start from the provider's common set. A later put with the same
                // key overrides it, so these payment-specific values win over shared ones.
                val params = buildMap<String, String> {
                    putAll(analytics.paramsProvider.get())
                    put("selectedBankName", packageName.value)
                    // A paymentType of 0 adds no payment-method entry, so paymentMethodName is
                    // never called with 0 here.
                    if (paymentType != 0) {
                        put("rustore_payment", paymentMethodName(paymentType))
                    }
                    put("invoiceId", invoiceId.value)
                    put("purchaseId", purchaseId.value)
                }
                analytics.tracker.track("PaySheetPaymentSBP.selected", params)
                // The deeplink is registered only when an active purchase is cached. With none,
                // the flow fails with an invalid-active-purchase error and the case returns before
                // any event is sent or any app is started.
                val activePurchase = flow.purchaseCache.store.state.value as ActivePurchase?
                if (activePurchase != null) {
                    flow.deeplinkHandler.register(info.deeplink)
                } else {
                    flow.fail(RuStorePaymentException.RuStorePayInvalidActivePurchase())
                    return Unit
                }
                // The start event goes out after the purchase check and before the bank app is
                // looked up, so it is sent even if the launch below fails.
                flow.eventBus.send(SbpPaymentStarted(purchaseId))
                val launcher = flow.bankAppLauncher
                val deeplink = bank.deeplink
                val bankName = bank.info.name
                val bankScheme = deeplink.scheme
                val host = launcher.host
                // The bank app is opened by swapping the payment URL scheme for the bank's own one
                val uri = Uri.parse(paymentUrl.value).buildUpon().scheme(deeplink.scheme).build()
                // This intent serves only the activity query; the launch inside the try builds an
                // equal intent from the same URL and scheme.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = uri
                // With MATCH_DEFAULT_ONLY the query lists only activities that accept this VIEW
                // intent. An empty list means no installed app handles the bank scheme, so the
                // flow fails with BankAppNotFoundException and startActivity is never called.
                val activities = host.context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (activities.isNotEmpty()) {
                    try {
                        val bankHost = launcher.host
                        // The pending purchase is set before startActivity. If the launch throws
                        // ActivityNotFoundException, it is already set when the failure is
                        // reported.
                        bankHost.setPendingPurchase(purchaseId)
                        val bankUri = Uri.parse(paymentUrl.value).buildUpon().scheme(bankScheme).build()
                        val bankIntent = Intent(Intent.ACTION_VIEW)
                        bankIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        bankIntent.data = bankUri
                        bankHost.context.startActivity(bankIntent)
                    } catch (e: ActivityNotFoundException) {
                        flow.fail(BankAppNotFoundException(bankName, bankScheme))
                    }
                } else {
                    flow.fail(BankAppNotFoundException(bankName, bankScheme))
                }
                Unit
            }
            1 -> {
                // Cases 1, 2, 3, 16 to 20, 22, 23, 25, 26 and 28 share one shape. p1 is an open
                // FragmentTransaction and receiver is the host, whose modifyAction is applied
                // first. argument is the fragment to show in sdk_pay_pay_container, tagged with
                // its class's simple name.
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                // replace removes the fragments already in the container before adding this one.
                // Cases 1, 2, 17, 20, 22 and 23 swap the screen this way.
                transaction.replace(
                    R.id.sdk_pay_pay_container,
                    argument as ResultFragment,
                    ResultFragment::class.java.simpleName
                )
                Unit
            }
            2 -> {
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                transaction.replace(
                    R.id.sdk_pay_pay_container,
                    argument as SecurityCheckFragment,
                    SecurityCheckFragment::class.java.simpleName
                )
                Unit
            }
            3 -> {
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                // add leaves the current fragments in the container and puts this one on top.
                // Cases 3, 16, 18, 19, 25, 26 and 28 stack their screens this way.
                transaction.add(
                    R.id.sdk_pay_pay_container,
                    argument as ReceiptSendingFragment2,
                    ReceiptSendingFragment2::class.java.simpleName
                )
                Unit
            }
            4 -> {
                // Case 4 builds a purchase request chain but does not subscribe to it. The request
                // data is prepared, turned into a request by the client's factory, mapped by
                // SingleMapper case 21 and RepositoryCallback case 0, and RepositoryCallback case
                // 1 runs as a success side effect.
                val repository = (receiver as ScreenHolder).repository
                val args = argument as ScreenArgs
                val api = repository.api
                val client = api.source as RequestClient
                // Each !! turns a null from a step into a NullPointerException. Inside
                // fromCallable and map that exception reaches subscribers as onError and is not
                // thrown from invoke.
                val source = Single.fromCallable { PurchaseRequestCallable(args.purchaseId, args.items, args.count).invoke()!! }
                val scheduler = PurchaseSchedulers.io()
                // subscribeOn moves the subscription, and with it the callable, onto the IO
                // scheduler. The steps after it run on whatever thread emits.
                val scheduled = source.subscribeOn(scheduler)
                val requests = scheduled.flatMap(client.requestFactory::createRequest)
                    .map { SingleMapper(api, 21).invoke(it)!! }
                    .map { RepositoryCallback(repository, 0).invoke(it)!! }
                // doOnSuccess returns a new Single, which is the case's result. Callback case 1
                // sees each success value before downstream subscribers get it.
                requests.doOnSuccess { RepositoryCallback(repository, 1).invoke(it) }
            }
            5 -> {
                // Case 5: p1 is the signed response. It finds the stored public key for the token,
                // loading keys when none is stored, passes the key and the signed text to the else
                // branch for the check, and maps the outcome with SessionResultMapper.
                val session = p1 as SessionToken
                val handler = receiver as SessionHandler
                val response = argument as ApiResponse
                val repository = handler.repository
                val token = session.token
                val key = session.key
                val storage = repository.storage
                // check throws IllegalStateException for an empty or whitespace-only token. This
                // happens at invoke time, before any Single exists.
                check(!token.isBlank())
                // The lock on storage is held only while the deferred Single is created. The
                // lookup inside defer runs again at each subscription, so every subscriber reads
                // storage afresh.
                val stored = synchronized(storage) {
                    Single.defer {
                        // fromCallable + flatMap in one step: the stored session may be null.
                        PayActionLambda(11, storage, token).invoke(SessionCallable(storage, token, false, 5).invoke()) as Single<Any>
                    }
                }
                // Index 29 has no branch of its own, so this step goes to the else branch, which
                // wraps the signature-check callable in Single.create.
                stored.flatMap { PayActionLambda(29, repository, key).invoke(it) as Single<Any> }
                    .map { SessionResultMapper(session, response, handler).invoke(it)!! }
            }
            6 -> {
                // Case 6 builds the products content from the loaded state and the bound purchase
                // info. inProgress is true when the payment status store currently holds a pending
                // or a processing status, and false for any other status.
                val state = p1 as ProductsState
                val dependencies = (receiver as PurchaseCreationViewModel).dependencies
                val inProgress =
                    dependencies.paymentStatusHolder.value.store.state.reference.get() is PendingPaymentStatus ||
                        dependencies.paymentStatusHolder.value.store.state.reference.get() is ProcessingPaymentStatus
                ProductsContent(state, argument as PurchaseInfo, inProgress)
            }
            7 -> {
                // Case 7 updates PaymentFragment from a Singletons state. CONTENT swaps the loader
                // for the WebView and sets it up, LOADING does the reverse, and any other value
                // changes nothing.
                val fragment = receiver as PaymentFragment
                val state = p1 as Singletons
                if (state == Singletons.CONTENT) {
                    fragment.loader?.visibility = View.GONE
                    fragment.payWebview?.visibility = View.VISIBLE
                    val savedState = argument as Bundle?
                    val webView = fragment.payWebview
                    // Setup order is: themed background, the JavaScript bridge exposed to the page
                    // as window.Android, the web client, JavaScript on, a touch listener, then the
                    // load. Without a web view, the only step left is the state restore below.
                    if (webView != null) {
                        val context = fragment.requireContext()
                        val color = ThemeColors.colorResource(
                            context,
                            R.attr.sdk_pay_surface_primary,
                            R.color.sdk_pay_surface_primary_light
                        )
                        webView.setBackgroundColor(fragment.requireContext().getColor(color))
                        webView.addJavascriptInterface(
                            PostMessageBridge(fragment.viewModel.value::proceedPostMessage),
                            "Android"
                        )
                        webView.webViewClient = PayWebViewClient(0, webView, fragment)
                        webView.settings.javaScriptEnabled = true
                        webView.setOnTouchListener(WebViewTouchListener(0))
                        // requireNotNull throws IllegalArgumentException when the fragment
                        // arguments lack paymentUrl, so this screen must be created with that
                        // argument.
                        val paymentUrl = requireNotNull(fragment.requireArguments().getString("paymentUrl"))
                        webView.loadUrl(paymentUrl)
                    }
                    // restoreState runs only when the saved bundle holds a webViewState entry;
                    // otherwise the fresh load stands alone.
                    if (savedState != null) {
                        val webViewBundle = savedState.getBundle("webViewState")
                        if (webViewBundle != null) {
                            fragment.payWebview?.restoreState(webViewBundle)
                        }
                    }
                } else if (state == Singletons.LOADING) {
                    fragment.payWebview?.visibility = View.GONE
                    fragment.loader?.visibility = View.VISIBLE
                }
                Unit
            }
            8 -> {
                // Case 8 starts a product purchase. It tracks paySheet.purchaseProduct, sends
                // PurchaseStartedEvent, then loads the purchase and maps each loaded state through
                // case 6 with the same view model and product.
                val product = p1 as PurchaseInfo
                val viewModel = receiver as PurchaseCreationViewModel
                val purchaseType = (argument as ActivePurchase).type
                val paymentMethod = PaymentAnalyticsMapper.productTypeIndex(product.productType)
                val invoiceId = product.invoiceId
                val purchaseId = product.purchaseId
                val dependencies = viewModel.dependencies
                val analytics = dependencies.analytics.value
                val params = buildMap<String, String> {
                    putAll(analytics.paramsProvider.get())
                    // The purchase_type codes are: ProductPurchase gives 3, SubscriptionPurchase 4
                    // and NonConsumablePurchase 2. Any other type throws
                    // NoWhenBranchMatchedException out of invoke before anything is tracked or
                    // sent.
                    val type = when (purchaseType) {
                        is ProductPurchase -> "3"
                        is SubscriptionPurchase -> "4"
                        is NonConsumablePurchase -> "2"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    put("purchase_type", type)
                    putPaymentInfo(this, PaymentCodes.toAnalyticsValue(paymentMethod), invoiceId)
                    put("purchaseId", purchaseId.value)
                }
                analytics.tracker.track("paySheet.purchaseProduct", params)
                val event = PurchaseStartedEvent(purchaseId, invoiceId)
                // The event is sent at invoke time, before the load is subscribed, so it goes out
                // whether or not loading later succeeds.
                dependencies.eventSender.value.bus.channel.send(event)
                dependencies.purchaseLoader.value.load(purchaseId).map { PayActionLambda(6, viewModel, product).invoke(it)!! }
            }
            9 -> {
                val savedState = argument as Bundle?
                val fragment = receiver as PurchaseWithSavedCardFragment
                // Case 9 updates the saved-card screen. Initial and Error only show the arc image.
                // Content fills in the product, texts and user, then shows either the WebView when
                // a payment URL exists or the loader when it does not.
                val state = p1 as SavedCardState
                if (state is SavedCardInitial) {
                    fragment.paymentArcImageView?.visibility = View.VISIBLE
                }
                if (state is SavedCardContent) {
                    // In content, the arc indicator is visible unless the state asks to hide it.
                    fragment.paymentArcImageView?.visibility = if (!state.indicatorHidden) View.VISIBLE else View.GONE
                    val item = state.purchase.item
                    val user = state.user
                    val productImage = fragment.product
                    if (productImage != null) {
                        loadRounded(
                            productImage,
                            item.icon.value,
                            R.drawable.sdk_pay_ic_product_image_placeholder,
                            fragment.resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                        )
                    }
                    fragment.title?.text = item.title.value
                    val subtitle = fragment.subtitle
                    if (subtitle != null) {
                        // The subtitle depends on the product kind. An item that is neither simple
                        // nor subscription throws NoWhenBranchMatchedException, leaving later
                        // fields unset.
                        subtitle.text = when (item) {
                            is SimpleProductInfo -> fragment.getString(R.string.sdk_pay_product_purchase_subtitle)
                            is SubscriptionProductInfo -> fragment.getString(R.string.sdk_pay_subscription_purchase_subtitle)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    fragment.status?.text = fragment.getString(R.string.sdk_pay_waiting_payment_result_text)
                    // With no user the name row is hidden. A user without an avatar URL still gets
                    // the row, showing the name only.
                    if (user != null) {
                        fragment.userName?.text = user.name
                        val avatarUrl = user.avatarUrl
                        if (avatarUrl != null) {
                            val userAvatar = fragment.userAvatar
                            if (userAvatar != null) {
                                loadImage(userAvatar, avatarUrl.value, R.drawable.sdk_pay_no_user_avatar, 4)
                            }
                        }
                        fragment.userNameContainer?.visibility = View.VISIBLE
                    } else {
                        fragment.userNameContainer?.visibility = View.GONE
                    }
                    val paymentUrl = state.paymentUrl
                    if (paymentUrl != null) {
                        // The URL is kept on the fragment before the WebView is set up, so it is
                        // stored even when the web view is null.
                        fragment.paymentUrl = paymentUrl.value
                        fragment.payLoader?.visibility = View.GONE
                        val webView = fragment.payWebview
                        if (webView != null) {
                            webView.addJavascriptInterface(
                                PostMessageBridge(fragment.viewModel.value::proceedPostMessage),
                                "Android"
                            )
                            // Unlike case 7, this setup keeps the WebView's default background. It
                            // also restores saved state before making the view visible and calling
                            // loadUrl.
                            webView.webViewClient = PayWebViewClient(1, webView, fragment)
                            webView.settings.javaScriptEnabled = true
                            webView.setOnTouchListener(WebViewTouchListener(1))
                        }
                        if (savedState != null) {
                            val webViewBundle = savedState.getBundle("webViewState")
                            if (webViewBundle != null) {
                                fragment.payWebview?.restoreState(webViewBundle)
                            }
                        }
                        fragment.payWebview?.visibility = View.VISIBLE
                        fragment.payWebview?.loadUrl(paymentUrl.value)
                    } else {
                        fragment.payLoader?.visibility = View.VISIBLE
                        fragment.payWebview?.visibility = View.GONE
                    }
                } else if (state is SavedCardError) {
                    fragment.paymentArcImageView?.visibility = View.VISIBLE
                }
                Unit
            }
            10 -> {
                // Case 10 sets up the login WebView for a WebAuthState. Session handover and page
                // errors are bridged to the view model and the state's URL is loaded. There is no
                // loading branch, so each new state sets up and reloads the WebView again.
                val state = p1 as WebAuthState
                val fragment = receiver as WebAuthFragment
                val url = state.url
                val savedState = argument as Bundle?
                val viewModel = fragment.viewModel
                val webView = fragment.webView
                if (webView != null) {
                    val context = fragment.requireContext()
                    val color = ThemeColors.colorResource(
                        context,
                        R.attr.sdk_pay_surface_primary,
                        R.color.sdk_pay_surface_primary_light
                    )
                    webView.setBackgroundColor(fragment.requireContext().getColor(color))
                    webView.addJavascriptInterface(
                        AuthJsBridge(viewModel.value::setSession, viewModel.value::handleWebError),
                        "Android"
                    )
                    webView.webViewClient = PayWebViewClient(2, fragment, url)
                    webView.settings.javaScriptEnabled = true
                    webView.setOnTouchListener(WebViewTouchListener(2))
                    webView.loadUrl(url.value)
                }
                if (savedState != null) {
                    val webViewBundle = savedState.getBundle("webViewState")
                    if (webViewBundle != null) {
                        fragment.webView?.restoreState(webViewBundle)
                    }
                }
                Unit
            }
            11 -> {
                // Case 11: p1 is the stored key for the token, or null. With none, the published
                // keys are requested, mapped by ApiMapper case 6 and passed with the bound token
                // to SingleMapper case 15. With a key, it is wrapped in a Single through case 18.
                val session = p1 as PublicKey2?
                if (session == null) {
                    val api = (receiver as SessionStorage).api
                    // As in case 5, the lock covers only building the request Single, not the
                    // network call that runs at subscription.
                    val loaded = synchronized(api) {
                        api.loadKeys().map { ApiMapper(api, 6).invoke(it)!! }
                    }
                    loaded.map { SingleMapper(argument as String, 15).invoke(it)!! }
                } else {
                    Single.fromCallable { ValueSupplier(session, 18).invoke()!! }
                }
            }
            12 -> {
                // Case 12 is the subscribe body of a status Observable. runCatching catches every
                // Throwable from awaitFinalStatus, and any error is passed to onError only while
                // the subscriber has not disposed.
                @Suppress("UNCHECKED_CAST") val pollTask = p1 as ObservableEmitter<PurchaseStatus>
                val emitter = pollTask
                val poller = receiver as PurchaseStatusPoller
                // elapsedRealtime is monotonic and counts deep sleep, so the deadline is 60,000 ms
                // ahead regardless of wall-clock changes. For example, at an uptime of 1,000,000
                // ms the deadline is 1,060,000.
                val deadline = SystemClock.elapsedRealtime() + 60000
                val purchaseId = argument as PurchaseId
                val error = runCatching { PurchaseStatusPoller.awaitFinalStatus(poller, pollTask, purchaseId, deadline) }.exceptionOrNull()
                if (error != null) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(error)
                    }
                } else if (!emitter.isDisposed()) {
                    // Polling ended without a final status before the deadline
                    emitter.onError(PurchaseStatusTimeoutException())
                }
                Unit
            }
            13 -> {
                // Case 13 follows case 10 for the security check screen. Its bridge reports
                // success, close or page errors, and it uses web client case 3.
                val state = p1 as SecurityCheckState
                val fragment = receiver as SecurityCheckFragment
                val url = state.url
                val savedState = argument as Bundle?
                val viewModel = fragment.viewModel
                val webView = fragment.webView
                if (webView != null) {
                    val context = fragment.requireContext()
                    val color = ThemeColors.colorResource(
                        context,
                        R.attr.sdk_pay_surface_primary,
                        R.color.sdk_pay_surface_primary_light
                    )
                    webView.setBackgroundColor(fragment.requireContext().getColor(color))
                    webView.addJavascriptInterface(
                        SecurityCheckBridge(
                            viewModel.value::handleSuccessPassing,
                            viewModel.value::close,
                            viewModel.value::handleWebError
                        ),
                        "Android"
                    )
                    webView.webViewClient = PayWebViewClient(3, fragment, url)
                    webView.settings.javaScriptEnabled = true
                    webView.setOnTouchListener(WebViewTouchListener(3))
                    webView.loadUrl(url.value)
                }
                if (savedState != null) {
                    val webViewBundle = savedState.getBundle("webViewState")
                    if (webViewBundle != null) {
                        fragment.webView?.restoreState(webViewBundle)
                    }
                }
                Unit
            }
            14 -> {
                val baseUrl = p1 as String
                val client = receiver as NetworkModule
                val request = argument as Request
                val url = URL(baseUrl + request.urlEndpoint)
                // For a base URL that is not https, openConnection returns a non-HTTPS connection
                // and this cast throws ClassCastException.
                val connection = url.openConnection() as HttpsURLConnection
                // Connect and read each time out after 30,000 ms, ending with a
                // SocketTimeoutException.
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                // Host name checks and TLS sockets come from the module's own verifier and socket
                // factory, not from the connection's defaults.
                connection.hostnameVerifier = UrlHostnameVerifier(url, 0)
                val socketFactory = client.socketFactory
                connection.sslSocketFactory = socketFactory
                connection.requestMethod = request.method
                connection.setRequestProperty("content-type", "application/json")
                val sdkInfo = client.sdkInfoProvider.get()
                // Fixed headers are set first and request.headers last. setRequestProperty
                // replaces an earlier value, so a request header with the same name overrides any
                // of these.
                connection.setRequestProperty("Sdk-Version", "11.2.0")
                connection.setRequestProperty("Sdk-Type", sdkInfo.type)
                connection.setRequestProperty("Device-Id", client.cookieJar.getDeviceId())
                val appVersion = client.appInfo.versionCode.value
                // App-Version is sent only when the app's version code is known.
                if (appVersion != null) {
                    connection.setRequestProperty("App-Version", appVersion.toString())
                }
                for ((name, value) in request.headers) {
                    connection.setRequestProperty(name, value)
                }
                // Only POST and body requests send a body, encoded as UTF-8. GET, or a null body,
                // leaves doOutput false. Any other Request subtype throws
                // NoWhenBranchMatchedException before the connection is used.
                val body: String? = when (request) {
                    is PostRequest -> request.body
                    is BodyRequest -> request.body
                    is GetRequest -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                if (body == null) {
                    connection.doOutput = false
                } else {
                    connection.doOutput = true
                    try {
                        connection.outputStream.use { outputStream ->
                            outputStream.write(body.toByteArray(Charsets.UTF_8))
                            outputStream.flush()
                        }
                    } catch (e: java.io.IOException) {
                        // A write failure disconnects before rethrowing, because the finally block
                        // below is not reached from here.
                        connection.disconnect()
                        throw e
                    }
                }
                // readResponse's value is the case's result, and the connection is closed whether
                // it returns or throws.
                try {
                    readResponse(connection)
                } finally {
                    connection.disconnect()
                }
            }
            15 -> {
                // Case 15 runs the given GET request against the bound base URL through the
                // executor and returns the executor's result unchanged.
                val request = p1 as GetRequest
                (receiver as RequestExecutor).execute(argument as String, request)
            }
            16 -> {
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                transaction.add(
                    R.id.sdk_pay_pay_container,
                    argument as BankAppsFragment,
                    BankAppsFragment::class.java.simpleName
                )
                Unit
            }
            17 -> {
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                transaction.replace(
                    R.id.sdk_pay_pay_container,
                    argument as PurchaseWithEripFragment,
                    PurchaseWithEripFragment::class.java.simpleName
                )
                Unit
            }
            18 -> {
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                transaction.add(
                    R.id.sdk_pay_pay_container,
                    argument as PurchaseWithPhoneFragment,
                    PurchaseWithPhoneFragment::class.java.simpleName
                )
                Unit
            }
            19 -> {
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                transaction.add(
                    R.id.sdk_pay_pay_container,
                    argument as PaymentFragment,
                    PaymentFragment::class.java.simpleName
                )
                Unit
            }
            20 -> {
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                transaction.replace(
                    R.id.sdk_pay_pay_container,
                    argument as PurchaseWithSavedCardFragment,
                    PurchaseWithSavedCardFragment::class.java.simpleName
                )
                Unit
            }
            22 -> {
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                transaction.replace(
                    R.id.sdk_pay_pay_container,
                    argument as PurchaseWithSbpFragment,
                    PurchaseWithSbpFragment::class.java.simpleName
                )
                Unit
            }
            23 -> {
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                transaction.replace(
                    R.id.sdk_pay_pay_container,
                    argument as WebAuthFragment,
                    WebAuthFragment::class.java.simpleName
                )
                Unit
            }
            // Case 24 ignores p1 and passes the bound argument to the holder's listener.
            24 -> {
                (receiver as CouponViewHolder).listener.invoke(argument)
                Unit
            }
            25 -> {
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                transaction.add(
                    R.id.sdk_pay_pay_container,
                    argument as PaymentMethodsFragment,
                    PaymentMethodsFragment::class.java.simpleName
                )
                Unit
            }
            26 -> {
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                transaction.add(
                    R.id.sdk_pay_pay_container,
                    argument as PspConsentFragment,
                    PspConsentFragment::class.java.simpleName
                )
                Unit
            }
            27 -> {
                // Case 27 follows case 7 for the phone screen, with one difference: a missing
                // paymentUrl argument is reported through handleError instead of throwing.
                // PhoneEventNone shows the loader, and other states change nothing.
                val fragment = receiver as PurchaseWithPhoneFragment
                val state = p1 as PhoneScreenState
                if (state is PhoneEvent) {
                    fragment.loader?.visibility = View.GONE
                    fragment.phoneWebview?.visibility = View.VISIBLE
                    val savedState = argument as Bundle?
                    val viewModel = fragment.viewModel
                    val webView = fragment.phoneWebview
                    if (webView != null) {
                        val context = fragment.requireContext()
                        val color = ThemeColors.colorResource(
                            context,
                            R.attr.sdk_pay_surface_primary,
                            R.color.sdk_pay_surface_primary_light
                        )
                        webView.setBackgroundColor(fragment.requireContext().getColor(color))
                        webView.addJavascriptInterface(
                            PostMessageBridge(viewModel.value::handlePostMessage),
                            "Android"
                        )
                        webView.webViewClient = PayWebViewClient(4, webView, fragment)
                        webView.settings.javaScriptEnabled = true
                        webView.setOnTouchListener(WebViewTouchListener(4))
                        val paymentUrl = fragment.requireArguments().getString("paymentUrl")
                        if (paymentUrl != null) {
                            webView.loadUrl(paymentUrl)
                        } else {
                            viewModel.value.handleError("Url for payment with mobile phone is null")
                        }
                    }
                    if (savedState != null) {
                        val webViewBundle = savedState.getBundle("webViewState")
                        if (webViewBundle != null) {
                            fragment.phoneWebview?.restoreState(webViewBundle)
                        }
                    }
                } else if (state == PhoneEventNone) {
                    fragment.phoneWebview?.visibility = View.GONE
                    fragment.loader?.visibility = View.VISIBLE
                }
                Unit
            }
            28 -> {
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                transaction.add(
                    R.id.sdk_pay_pay_container,
                    argument as ReceiptSendingFragment,
                    ReceiptSendingFragment::class.java.simpleName
                )
                Unit
            }
            else -> {
                // Every index without its own branch ends here, including 29 from case 5.
                // Single.create defers the signature-check callable until subscription and hands
                // it the emitter, so it can report the outcome or an error.
                val session = p1 as PublicKey2
                val repository = receiver as SessionRepository
                val key = argument as String
                Single.create<Any> { SessionRequestCallable(repository, session, key, 0).invoke(it) }
            }
        }
    }
}

/** `IndexedFunction(5, parser, response)` and `IndexedFunction(15, executor, url)`: cases 5 and 15. */
typealias IndexedFunction = PayActionLambda

/*
 * The screens and view models call the cases under these names (same constructor, same case
 * index): 7 PaymentFragment, 9/13 saved card and security check, 27 phone, 0 SBP bank, 12
 * status polling, 3 receipt sending. (BoundAction, cases 12 and 25, and CapturingCallback, cases
 * 2, 8 and 26, are declared with the purchase creation screen.)
 */
typealias PaymentStateObserver = PayActionLambda
/**
 * A typealias adds no type. Each of these names builds the same PayActionLambda, so only the case
 * index passed in decides which branch runs.
 */
typealias FragmentStateObserver = PayActionLambda
typealias CapturingLambda = PayActionLambda
typealias DeferredCall = PayActionLambda

/** Case 5 reads a signed response ([SignatureResponse]): `token` is its key id, `key` the signed text. */
typealias SessionToken = SignatureResponse

/** Case 5's receiver: the response parser that checks signatures ([SignedDataParser]). */
typealias SessionHandler = SignedDataParser

/** The final branch prepares the signature check through [PaySheetLambda] case 0. */
typealias SessionRequestCallable = PaySheetLambda

/** Case 10's page bridge: the login page hands over the session (`setPayInfo`) or an error. */
typealias AuthJsBridge = PayWebBridge

/** Case 13's page bridge: the security check page reports success, close or an error. */
typealias SecurityCheckBridge = WebViewCallbackBridge

/** Case 11 hands a stored key on through [ViewModelOwnerProducer] case 18. */
typealias ValueSupplier = ViewModelOwnerProducer

/** Cases 5 and 11 read the published-keys repository (app.installation.Helper kind 15) as its own storage. */
typealias SessionStorage = Helper

/** The published-keys repository keeps its keys itself (its payload's preferences). */
internal val Helper.storage: Helper get() = this

/** The published-keys repository loads the keys itself ([loadKeys], through its target). */
internal val Helper.api: Helper get() = this

/** The final branch's receiver: the published-keys repository; PaySheetLambda 0 prepares the check with the key it gave. */
typealias SessionRepository = Helper

/**
 * Case 11: asks the backend for the published keys (api/v1/keys/public) through the network module
 * the repository's target (the key source) reaches.
 */
@Suppress("UNCHECKED_CAST")
internal fun Helper.loadKeys(): Single<ApiResponse> =
    (target as StateFlowFactory).store.network
        .createRequestFlow(BackendSetting.baseUrl, ProviderFactory.PROVIDER_6.invoke() as Request) as Single<ApiResponse>

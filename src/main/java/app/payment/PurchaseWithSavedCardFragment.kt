/*
 * Runs a payment with a saved card. Once its views are found, the fragment subscribes to the view
 * model state and passes each state to FragmentStateObserver case 9. It then checks the binding id
 * argument, the active purchase and the cached purchase parameters. If all are present, it records
 * the payment type, sends an analytics event and creates a card-binding payment request. The
 * result is mapped and handed to SavedCardPaymentSuccessHandler, or to ViewModelErrorHandler on
 * failure. The views and paymentUrl live in fields so those handlers can update this fragment.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

internal class PurchaseWithSavedCardFragment : Fragment(R.layout.sdk_pay_purchase_with_saved_card_fragment) {

    /**
     * The view model is scoped to this fragment and created on first access to value.
     */
    val viewModel: Lazy<PaymentComponent> = viewModels()

    /**
     * Covers only the state subscription. The payment request's disposable is held by the view
     * model.
     */
    private var stateDisposable: Disposable? = null

    var product: ImageView? = null
    var title: TextView? = null
    var subtitle: TextView? = null
    var status: TextView? = null
    private var brandLogo: ImageView? = null

    var payLoader: View? = null

    var payWebview: WebView? = null

    var userNameContainer: LinearLayout? = null
    var userName: TextView? = null
    var userAvatar: ImageView? = null

    /** The payment page's address once the state has one; PayActionLambda 9 keeps it here. */
    var paymentUrl: String? = null

    /** The progress arc PayActionLambda 9 shows while waiting; this layout has none. */
    var paymentArcImageView: ImageView? = null

    internal var bindingId: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops state updates once the views are gone.
        stateDisposable?.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView state is saved under "webViewState". The bundle is empty when there is no
        // WebView.
        outState.putBundle(
            "webViewState",
            Bundle().also { bundle ->
                payWebview?.saveState(bundle)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        product = view.findViewById(R.id.sdk_pay_product_image)
        title = view.findViewById(R.id.sdk_pay_product_title)
        subtitle = view.findViewById(R.id.sdk_pay_product_subtitle)

        payWebview = view.findViewById(R.id.sdk_pay_payment_web_view)

        payLoader = view.findViewById(R.id.sdk_pay_progress_content)
        status = view.findViewById(R.id.sdk_pay_payment_progress_text)

        brandLogo = view.findViewById(R.id.sdk_pay_rustore_logo)

        userNameContainer = view.findViewById(R.id.sdk_pay_user_info)
        userName = userNameContainer?.findViewById(R.id.sdk_pay_user_name)
        userAvatar = userNameContainer?.findViewById(R.id.sdk_pay_user_avatar)

        // Every state emission builds a new FragmentStateObserver with case 9, this fragment and
        // the saved state. The subscription is made before the checks below, so it is in place
        // even when they fail.
        stateDisposable = viewModel.value.state.hide()
            .subscribe { FragmentStateObserver(9, this, savedInstanceState).invoke(it) }

        // requireArguments throws if the fragment was created without arguments.
        val cardBindingId = requireArguments().getString("bindingIdKey")
        val viewModel = viewModel.value
        val dependencies = viewModel.dependencies
        // A null or blank id is reported to the view model as a failure, and no request is made.
        if (cardBindingId.isNullOrBlank()) {
            viewModel.onFail(RuStorePaymentException.InvalidCardBindingIdException())
            return
        }
        val activePurchase = dependencies.activePurchaseInteractor.value.repository.store.value
        if (activePurchase == null) {
            viewModel.onFail(RuStorePaymentException.RuStorePayInvalidActivePurchase())
            return
        }
        // Missing cached parameters end the setup quietly, without calling onFail.
        val purchaseParams = dependencies.purchaseParamsInteractor.value.repository.cache.params ?: return

        val purchaseId = purchaseParams.purchaseId
        val invoiceId = purchaseParams.invoiceId
        val purchaseData = SavedCardPurchaseData(purchaseParams)
        val useCase = dependencies.savedCardPaymentUseCase.value
        // The payment type and the analytics event are set before the request is sent.
        useCase.paymentTypeHolder.type = SavedCardPaymentType
        useCase.eventTracker.analytics.sender.send(SavedCardPaymentEvent(purchaseId, invoiceId))

        // Creates the card binding payment and maps the response to a saved card payment
        val paymentRepository = useCase.paymentRepository
        val successUrl = Url("https://api-m.payments.example/payment/redirect/success")
        val failUrl = Url("https://api-m.payments.example/payment/redirect/fail")
        val theme = useCase.themeProvider.getTheme()
        val dataSource = paymentRepository.dataSource
        val requestFactory = dataSource.requestFactory
        // The request is built, executed over the connection, parsed to a DTO and mapped twice. A
        // null result from SavedCardPaymentResultMapper throws at !!, so it reaches the error
        // handler. Results are delivered on the main thread.
        val single = requestFactory.createPaymentRequest(
            successUrl = successUrl,
            failUrl = failUrl,
            bindingId = cardBindingId,
            theme = theme,
            paymentType = "CARD_BINDING",
            purchaseId = purchaseId
        )
            .flatMap(requestFactory.connection::createRequest)
            .map(dataSource::getPaymentDto)
            .map(paymentRepository.mapper::mapToPaymentWithSavedCard)
            .map { SavedCardPaymentResultMapper(purchaseId, useCase).invoke(it)!! }
            .observeOn(PurchaseSchedulers.main())
        val observer = single.subscribe(
            { SavedCardPaymentSuccessHandler(viewModel, purchaseId, purchaseData, 2).invoke(it) },
            { ViewModelErrorHandler(viewModel, 1).invoke(it) }
        )
        // Because the disposable is added to the view model's disposables, the request is not
        // cancelled by onDestroyView.
        viewModel.disposables.add(observer)
    }
}

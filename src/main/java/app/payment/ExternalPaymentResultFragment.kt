/*
 * Shows the result screen of a payment completed outside the app. While the screen is started, it
 * checks the purchase status in the background. While its view exists, it renders user info from
 * the view model. onViewCreated binds the views and passes each userState value to
 * PaymentSheetAction. onStart builds an RxJava chain that emits statuses on the io scheduler and
 * stops at the first status StatusPollerAction accepts. It turns that status into a PaymentEvent
 * and hands the last one, or the error, to the view model on the main thread.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.model.PurchaseStatus

class ExternalPaymentResultFragment :
    Fragment(R.layout.sdk_pay_external_payment_result_fragment) {

    // region UI

    internal var productImage: ImageView? = null
    internal var productTitle: TextView? = null
    internal var productSubtitle: TextView? = null
    internal var progressText: TextView? = null
    internal var rustoreLogo: ImageView? = null

    internal var userInfo: LinearLayout? = null
    internal var userName: TextView? = null
    internal var userAvatar: ImageView? = null

    // endregion

    private val viewModel by viewModels<ExternalPaymentHandler>(
        factoryProducer = PurchaseIdArgs(this)
    )

    /**
     * Subscription to the view model's userState, made in onViewCreated and disposed in
     * onDestroyView because it writes into views that are gone after that.
     */
    private var paymentSubscription: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        paymentSubscription?.dispose()
    }

    override fun onStart() {
        super.onStart()
        // The check's disposable lives in the view model, so disposing the previous one first
        // keeps at most one check delivering results.
        viewModel.disposable?.dispose()
        // Checks the purchase status and hands the result or the error to the view model
        val statusPoller = viewModel.dependencies.statusPoller.value
        val purchaseId = viewModel.purchaseId
        val statusRequest = Observable.create<PurchaseStatus> { BoundAction(12, statusPoller, purchaseId).invoke(it) }
        val scheduledRequest = statusRequest.subscribeOn(PurchaseSchedulers.io())
        // takeUntil passes on the status that satisfies the predicate and then completes, so that
        // status is the last one seen below.
        val polledRequest = scheduledRequest.takeUntil { StatusPollerAction(statusPoller, 18).invoke(it) == true }
        val mappedRequest = polledRequest.map { PaymentEvent.fromStatus(it) }
        // If the source completes without any status, lastOrError reports a NoSuchElementException
        // to handlePurchaseCheckingError.
        val paymentResult = mappedRequest.lastOrError().observeOn(PurchaseSchedulers.main())
        viewModel.disposable = paymentResult.subscribe(
            { viewModel.handlePurchasePaymentResult(it) },
            { viewModel.handlePurchaseCheckingError(it) }
        )
    }

    override fun onStop() {
        super.onStop()
        // Stops checking while the screen is not visible; onStart starts a fresh check.
        viewModel.disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        productImage = view.findViewById(R.id.sdk_pay_product_image)
        productTitle = view.findViewById(R.id.sdk_pay_product_title)
        productSubtitle = view.findViewById(R.id.sdk_pay_product_subtitle)
        progressText = view.findViewById(R.id.sdk_pay_payment_progress_text)
        rustoreLogo = view.findViewById(R.id.sdk_pay_rustore_logo)

        userInfo = view.findViewById(R.id.sdk_pay_user_info)
        userName = userInfo?.findViewById(R.id.sdk_pay_user_name)
        userAvatar = userInfo?.findViewById(R.id.sdk_pay_user_avatar)

        paymentSubscription = viewModel.userState.subscribe(
            { PaymentSheetAction(this, 1).invoke(it) }
        )
    }
}

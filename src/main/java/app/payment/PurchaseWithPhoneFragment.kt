/*
 * Hosts a web view for paying by mobile phone. When the view is created, it finds the web view and
 * the loader and subscribes to the checkout view model's state, handing each state and the saved
 * bundle to CapturingLambda. The web view's state is saved under webViewState, and the
 * subscription is disposed when the view is destroyed.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R

class PurchaseWithPhoneFragment : Fragment(R.layout.sdk_pay_purchase_with_mobile_phone_fragment) {

    var subscription: Disposable? = null
    var phoneWebview: WebView? = null
    var loader: View? = null

    val viewModel: Lazy<CheckoutViewModel> = viewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val webViewState = Bundle()
        phoneWebview?.saveState(webViewState)
        // An empty bundle is still stored when the web view is not set.
        outState.putBundle(
            /* key = */ "webViewState",
            /* value = */ webViewState,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        phoneWebview = view
            .findViewById(R.id.sdk_pay_mobile_phone_payment_web_view)
        loader = view
            .findViewById(R.id.sdk_pay_progress_indicator)

        subscription = viewModel.value.state
            .toObservable()
            .subscribe { CapturingLambda(27, this, savedInstanceState).invoke(it) }
    }
}

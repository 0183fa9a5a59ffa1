package app.payment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.rustore.sdk.pay.R
import io.reactivex.rxjava3.disposables.Disposable

class PaymentFragment : Fragment(
    R.layout.sdk_pay_purchase_with_new_card_fragment
) {

    /**
     * The view model is created lazily, on the first read of value in onViewCreated, and is scoped
     * to this fragment.
     */
    val viewModel: Lazy<NewCardFormViewModel> = viewModels()

    /**
     * Views are looked up in onViewCreated and set back to null in onDestroyView, so they are null
     * outside that span.
     */
    var payWebview: WebView? = null
    var loader: View? = null
    var subscription: Disposable? = null

    /**
     * Disposing here stops state collection once the view is gone, so no update reaches a
     * destroyed WebView, and the fragment lets go of its views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
        payWebview = null
        loader = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val webViewState = Bundle()
        // If the view is already gone, the empty bundle is still stored under the same key.
        payWebview?.saveState(webViewState)
        outState.putBundle("webViewState", webViewState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        payWebview = view.findViewById(R.id.sdk_pay_payment_web_view)
        loader = view.findViewById(R.id.sdk_pay_progress_indicator)

        // Every emitted state builds a fresh PaymentStateObserver holding the bundle from the
        // view's creation, then invokes it with that state.
        subscription = viewModel.value.stateStore.toObservable().subscribe(
            { PaymentStateObserver(7, this, savedInstanceState).invoke(it) }
        )
    }
}

/*
 * Shows a web-view screen whose view model lives in this fragment's own store and whose state
 * stream is handled by PayActionLambda case 10. The view-model lazy uses ViewModelOwnerProducer
 * cases 16 and 17 to reach that store. The state subscription starts in onViewCreated and is
 * disposed in onDestroyView, and the web view's state is saved into the outgoing bundle.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R

class WebAuthFragment : Fragment(R.layout.sdk_pay_web_auth_fragment) {
    var webView: WebView? = null

    val viewModel: Lazy<SessionManager>

    var subscription: Disposable? = null

    init {
        val factoryProducer = WebAuthViewModelFactoryProducer(this)
        val ownerProducer = ViewModelOwnerProducer(this, 16)
        // Case 17 unwraps the case-16 producer, so the view model lives in this fragment's own
        // ViewModelStore. It is created on first access to viewModel.value.
        @Suppress("UNCHECKED_CAST")
        viewModel = createViewModelLazy(
            SessionManager::class,
            storeProducer = ViewModelOwnerProducer(ownerProducer, 17) as () -> ViewModelStore,
            factoryProducer = factoryProducer as () -> ViewModelProvider.Factory,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops state callbacks once the view is gone. The next onViewCreated
        // creates a new subscription.
        subscription?.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state: Bundle = Bundle()
        // If the web view does not exist yet, an empty bundle is still stored under webViewState.
        webView?.saveState(state)
        outState.putBundle("webViewState", state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val view: WebView? = view.findViewById<WebView?>(R.id.sdk_pay_auth_web_view)
        webView = view
        // Each state is passed to PayActionLambda case 10 together with the saved instance state,
        // which is null on a first start.
        subscription = viewModel.value.state.hide().subscribe(
            { PayActionLambda(10, this, savedInstanceState).invoke(it) })
    }
}

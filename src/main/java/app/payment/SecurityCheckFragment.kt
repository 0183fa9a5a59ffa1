/*
 * Shows a security check page in a WebView. The view model is built lazily from the URL argument
 * through SecurityCheckArgsLambda. Each captchaPage item is passed to FragmentStateObserver case
 * 13. The WebView state is kept across recreation under "webViewState".
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R

internal class SecurityCheckFragment : Fragment(R.layout.sdk_pay_security_check_fragment) {

    /**
     * The factory runs on first access, so the arguments must be set by then.
     */
    val viewModel: Lazy<CaptchaViewModel> = viewModels(factoryProducer = SecurityCheckArgsLambda(this))

    var webView: WebView? = null
    private var loadingDisposable: Disposable? = null

    /**
     * Ends the captchaPage subscription together with the view, and lets go of the WebView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingDisposable?.dispose()
        webView = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle is empty when the WebView is not present, as after onDestroyView.
        outState.putBundle(
            "webViewState",
            Bundle().also { bundle -> webView?.saveState(bundle) },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.webView = view.findViewById(R.id.sdk_pay_security_check_web_view)

        // Each item gets a new FragmentStateObserver with case 13, this fragment and the saved
        // state.
        loadingDisposable = viewModel.value.captchaPage.toObservable()
            .subscribe { FragmentStateObserver(13, this, savedInstanceState).invoke(it) }
    }
}

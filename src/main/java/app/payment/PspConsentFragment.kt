/*
 * Shows the PSP consent screen. It finds its views, binds the offer link and four buttons to
 * numbered actions, and renders the view model's state on the main thread. The view model is made
 * through PspConsentFactoryProducer, which reads the consent status and the purchase id from the
 * fragment arguments, so both must be set before the view model is first used. The state
 * subscription is opened in onViewCreated and disposed in onDestroyView.
 */
package app.payment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.model.PurchaseId
import texts.setLinkText

class PspConsentFragment : Fragment(R.layout.sdk_pay_psp_consent_fragment) {

    var subscription: Disposable? = null
    var contentView: View? = null
    var errorView: View? = null
    var grantButton: Button? = null
    var denyButton: Button? = null
    var retryButton: Button? = null
    var paymentMethodsButton: Button? = null
    var offerTextView: TextView? = null
    var loadingView: View? = null

    /**
     * The view model is created lazily on first access, and at that point the factory reads the
     * fragment arguments, so requireArguments throws if none are set.
     */
    @JvmField val viewModel: Lazy<PspConsentViewModel> = viewModels(factoryProducer = PspConsentFactoryProducer(this))

    /** The offer link ([PspConsentActions] 1) reads the view model under this name. */
    val viewModelLazy: Lazy<PspConsentViewModel> get() = viewModel

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the subscription stops any further state from being rendered into views that
        // have been destroyed.
        subscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentView = view.findViewById(R.id.sdk_pay_psp_consent_content)
        errorView = view.findViewById(R.id.sdk_pay_psp_consent_error_content)
        grantButton = view.findViewById(R.id.sdk_pay_psp_consent_grant_button)
        denyButton = view.findViewById(R.id.sdk_pay_psp_consent_deny_button)
        retryButton = view.findViewById(R.id.sdk_pay_psp_consent_retry_button)
        paymentMethodsButton = view.findViewById(R.id.sdk_pay_psp_consent_payment_methods_button)
        offerTextView = view.findViewById(R.id.sdk_pay_psp_consent_offer_text)
        loadingView = view.findViewById(R.id.sdk_pay_psp_consent_progress_indicator)

        offerTextView?.let { textView ->
            val offerText = getString(R.string.sdk_pay_offer_consent)
            val linkText = getString(R.string.sdk_pay_offer_link_text)
            // The link part of the offer text is bound to PspConsentActions with id 1.
            textView.setLinkText(offerText, linkText, PspConsentActions(this, 1))
        }

        // Each button passes its own id to PspConsentClickListener: grant 0, deny 1, retry 2 and
        // payment methods 3. A button that is missing from the layout gets no listener, because of
        // the safe call.
        grantButton?.setOnClickListener(PspConsentClickListener(this, 0))
        denyButton?.setOnClickListener(PspConsentClickListener(this, 1))
        retryButton?.setOnClickListener(PspConsentClickListener(this, 2))
        paymentMethodsButton?.setOnClickListener(PspConsentClickListener(this, 3))

        // The subscription starts only after every view above has been looked up. Each state is
        // then handed to StateRenderer case 0 on the main scheduler.
        subscription = viewModel.value.stateFlow.toObservable()
            .observeOn(PurchaseSchedulers.main())
            .subscribe { StateRenderer(this, 0).invoke(it) }
    }
}

internal class PspConsentFactoryProducer(
    private val fragment: PspConsentFragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val arguments = fragment.requireArguments()
        // From API 33 the typed getSerializable is used. Older versions cast the value instead,
        // which yields null for a wrong type, and requireNotNull turns a missing or wrong value
        // into IllegalArgumentException.
        val consentStatus = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getSerializable("consentStatus", ConsentStatus::class.java)
            } else {
                arguments.getSerializable("consentStatus") as? ConsentStatus
            }
        )
        val purchaseArguments = fragment.requireArguments()
        val purchaseId = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                purchaseArguments.getSerializable("purchaseId", PurchaseId::class.java)
            } else {
                purchaseArguments.getSerializable("purchaseId") as? PurchaseId
            }
        )
        return PspConsentViewModelFactory(consentStatus, purchaseId)
    }
}

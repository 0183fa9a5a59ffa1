/*
 * Shows the waiting screen for a saved SBP binding payment. onViewCreated finds the product, payer
 * and progress views, then subscribes to the view model's state, which ViewCallback case 1 draws
 * into them. onDestroyView disposes that subscription. The view model is created lazily, with
 * BindingPurchaseArgs(this) as its factory producer.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R

/**
 * Pays with a saved SBP binding: arguments `"bindingId"` ([BindingId]) and `"purchaseId"`. The
 * view model starts the payment; the screen shows the product and the payer while it waits for
 * the result. Case 1 of [ViewCallback] renders the state; [PayActionLambda] case 22 opens it.
 */
class PurchaseWithSbpFragment : Fragment(R.layout.sdk_pay_purchase_with_saved_card_fragment) {

    /** Scoped to this fragment: [ViewModelOwnerProducer] 1 yields it and 2 its store. */
    @Suppress("UNCHECKED_CAST")
    val viewModel: Lazy<PurchaseWithSbpViewModel> = createViewModelLazy(
        PurchaseWithSbpViewModel::class,
        storeProducer = ViewModelOwnerProducer(ViewModelOwnerProducer(this, 1), 2) as () -> ViewModelStore,
        factoryProducer = BindingPurchaseArgs(this),
    )

    /**
     * The view references stay null until onViewCreated sets them. They are also null if the
     * layout lacks the id.
     */
    var progressBar: View? = null
    var productIcon: ImageView? = null
    var productTitle: TextView? = null
    var productType: TextView? = null
    var avatarLayout: LinearLayout? = null
    var userName: TextView? = null
    var userAvatar: ImageView? = null
    /**
     * The state subscription, kept so that onDestroyView can end it.
     */
    var subscription: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops state callbacks into views that are gone; the next onViewCreated makes a
        // fresh subscription.
        subscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        productIcon = view.findViewById(R.id.sdk_pay_product_image)
        productTitle = view.findViewById(R.id.sdk_pay_product_title)
        productType = view.findViewById(R.id.sdk_pay_product_subtitle)
        avatarLayout = view.findViewById(R.id.sdk_pay_user_info)
        // Name and avatar are looked up inside the user info layout, so both stay null if that
        // layout is absent.
        userName = avatarLayout?.findViewById(R.id.sdk_pay_user_name)
        userAvatar = avatarLayout?.findViewById(R.id.sdk_pay_user_avatar)
        progressBar = view.findViewById(R.id.sdk_pay_progress_content)
        // The layout is shared with the saved-card screen; here its progress text is set to the
        // waiting-for-result message.
        view.findViewById<TextView>(R.id.sdk_pay_payment_progress_text)
            ?.setText(R.string.sdk_pay_waiting_payment_result_text)
        // No page to show: the binding pays without a form.
        view.findViewById<WebView>(R.id.sdk_pay_payment_web_view)?.visibility = View.GONE

        // Reading viewModel.value creates the view model on first use, and its constructor already
        // starts the payment request.
        subscription = viewModel.value.stateHolder.toObservable()
            .subscribe { ViewCallback(this, 1).invoke(it) }
    }
}

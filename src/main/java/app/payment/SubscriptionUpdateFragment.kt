/*
 * Shows the subscription-update screen: onViewCreated binds the layout's views, wires a payment
 * method list whose selection goes to the PaySheetViewModel, attaches indexed click listeners and
 * subscribes to the view model's state. Each emitted state is rendered on the main scheduler, and
 * onDestroyView disposes that subscription and drops the adapter.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R
import app.reactive.schedulers.PurchaseSchedulers

class SubscriptionUpdateFragment : Fragment(R.layout.sdk_pay_subscription_update_fragment) {
    /**
     * Scoped to this fragment by the viewModels delegate, so it outlives each view the fragment
     * creates.
     */
    private val viewModel by viewModels<PaySheetViewModel>()

    /** The view model, as the click listener ([PaySheetClickListener]) reads it. */
    val paySheetViewModel: PaySheetViewModel
        get() = viewModel

    /**
     * Created in onViewCreated and set to null in onDestroyView, so it is non-null only while a
     * view exists.
     */
    var paymentMethodsAdapter: PaymentMethodAdapter? = null
    /**
     * Holds the state subscription made in onViewCreated; disposing it before super.onDestroyView
     * stops rendering into a view being torn down.
     */
    private var stateUpdater: Disposable? = null

    var progressIndicatorLayout: View? = null
    var contentLayout: LinearLayout? = null
    var productImage: ImageView? = null
    var productTitle: TextView? = null
    var productSubtitle: TextView? = null
    var basicPurchaseButtonLayout: FrameLayout? = null
    var purchaseButton: Button? = null
    var sbpPurchaseButtonLayout: FrameLayout? = null
    var sbpPurchaseButtonPrice: TextView? = null
    var sberPayPurchaseButtonLayout: FrameLayout? = null
    var sberPayPurchaseButtonPrice: TextView? = null
    var eripPurchaseButtonLayout: FrameLayout? = null
    var eripPurchaseButtonPrice: TextView? = null
    var newCardHint: TextView? = null
    private var paymentMethodBlock: LinearLayout? = null
    var paymentMethodsList: RecyclerView? = null

    override fun onDestroyView() {
        paymentMethodsAdapter = null
        stateUpdater?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressIndicatorLayout = view.findViewById(R.id.sdk_pay_progress_indicator_layout)
        contentLayout = view.findViewById(R.id.sdk_pay_content_layout)
        productImage = view.findViewById(R.id.sdk_pay_product_image)
        productTitle = view.findViewById(R.id.sdk_pay_product_title)
        productSubtitle = view.findViewById(R.id.sdk_pay_product_subtitle)
        basicPurchaseButtonLayout =
            view.findViewById(R.id.sdk_pay_basic_purchase_button_layout)
        purchaseButton = view.findViewById(R.id.sdk_pay_purchase_button)
        sbpPurchaseButtonLayout = view.findViewById(R.id.sdk_pay_sbp_purchase_button)
        sberPayPurchaseButtonLayout =
            view.findViewById(R.id.sdk_pay_sber_pay_purchase_button)
        eripPurchaseButtonLayout = view.findViewById(R.id.sdk_pay_erip_purchase_button)
        // Price labels are looked up inside their own button layouts; if a layout was not found,
        // the safe call leaves the label null.
        sbpPurchaseButtonPrice =
            sbpPurchaseButtonLayout?.findViewById(R.id.sdk_pay_sbp_purchase_button_price)
        sberPayPurchaseButtonPrice =
            sberPayPurchaseButtonLayout?.findViewById(R.id.sdk_pay_sber_pay_purchase_button_price)
        eripPurchaseButtonPrice =
            eripPurchaseButtonLayout?.findViewById(R.id.sdk_pay_erip_purchase_button_price)
        newCardHint = view.findViewById(R.id.sdk_pay_subscription_update_new_card_hint)
        paymentMethodBlock = view.findViewById(R.id.sdk_pay_payment_method_block)
        paymentMethodsList = view.findViewById<RecyclerView>(R.id.sdk_pay_payment_methods).apply {
            paymentMethodsAdapter =
                PaymentMethodAdapter(viewModel::setActivePaymentMethod)
            adapter = paymentMethodsAdapter
            addItemDecoration(
                ItemSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.sdk_pay_spacer_l),
                    resources.getDimensionPixelSize(R.dimen.sdk_pay_spacer_xs),
                    resources.getDimensionPixelSize(R.dimen.sdk_pay_spacer_l)
                )
            )
            // With no item animator, list updates apply without change animations.
            itemAnimator = null
        }

        // Each listener gets this fragment and an index from 0 to 4 naming the control it was
        // attached to.
        purchaseButton?.setOnClickListener(SubscriptionUpdateClickListener(this, 0))
        sbpPurchaseButtonLayout?.setOnClickListener(SubscriptionUpdateClickListener(this, 1))
        sberPayPurchaseButtonLayout?.setOnClickListener(SubscriptionUpdateClickListener(this, 2))
        eripPurchaseButtonLayout?.setOnClickListener(SubscriptionUpdateClickListener(this, 3))
        paymentMethodBlock?.setOnClickListener(SubscriptionUpdateClickListener(this, 4))

        // hide() exposes the state only as an Observable, and observeOn moves delivery to the main
        // scheduler so views are touched there; each state goes to a new FragmentStateRenderer
        // with variant 1.
        stateUpdater = viewModel.state.hide()
            .observeOn(PurchaseSchedulers.main())
            .subscribe { FragmentStateRenderer(this, 1).invoke(it) }
    }
}

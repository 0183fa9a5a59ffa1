/*
 * Drives the payment method screen: it looks up its views, sets the title and promo text, and
 * connects a list adapter and five click handlers to a lazily created view model. It also
 * subscribes to the view model's storage stream and hands each emitted value to a PayMappingLambda
 * built from this fragment and 5. View references, the adapter and the subscription are nullable
 * fields set in onViewCreated. onDestroyView drops the adapter and disposes the subscription, so
 * each subscription lives only as long as the view that opened it.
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
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R

internal class PaymentMethodsFragment : Fragment(R.layout.sdk_pay_payment_methods_fragment) {

    /**
     * Built on first access, with a store producer made of two nested DispatchFunction wrappers
     * (10 inside 11) around this fragment and a factory from PurchaseArgumentProvider; the first
     * access happens in onViewCreated.
     */
    private val viewModel: PaymentMethodsViewModel by createViewModelLazy(
        viewModelClass = PaymentMethodsViewModel::class,
        storeProducer = DispatchFunction(DispatchFunction(this, 10), 11),
        factoryProducer = PurchaseArgumentProvider(this)
    )

    /**
     * View fields stay null until onViewCreated and are always used through safe calls, so a view
     * that is not found is simply left unwired.
     */
    private var toolbar: LinearLayout? = null
    private var closeIcon: ImageView? = null
    private var titleView: TextView? = null
    private var methodsList: RecyclerView? = null
    private var basicPurchaseLayout: FrameLayout? = null
    private var purchaseButton: Button? = null
    private var sbpPurchaseLayout: FrameLayout? = null
    private var sbpPriceView: TextView? = null
    private var sberPayLayout: FrameLayout? = null
    private var sberPayPriceView: TextView? = null
    private var eripLayout: FrameLayout? = null
    private var eripPriceView: TextView? = null
    private var progressLayout: LinearLayout? = null
    private var promoContent: View? = null
    private var promoText: TextView? = null
    private var adapter: PaymentMethodsAdapter? = null
    private var purchaseSubscription: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById<LinearLayout>(R.id.sdk_pay_payment_methods_toolbar)
        closeIcon = view.findViewById<ImageView>(R.id.sdk_pay_toolbar_close_icon)
        titleView = view.findViewById<TextView>(R.id.sdk_pay_toolbar_title)
        methodsList = view.findViewById<RecyclerView>(R.id.sdk_pay_payment_methods_list)
        basicPurchaseLayout = view.findViewById<FrameLayout>(R.id.sdk_pay_basic_purchase_button_layout)
        purchaseButton = view.findViewById<Button>(R.id.sdk_pay_purchase_button)
        sbpPurchaseLayout = view.findViewById<FrameLayout>(R.id.sdk_pay_sbp_purchase_button)
        // Price labels are searched inside their button layouts, so a missing layout also leaves
        // its price view null.
        sbpPriceView = sbpPurchaseLayout?.findViewById<TextView>(R.id.sdk_pay_sbp_purchase_button_price)
        sberPayLayout = view.findViewById<FrameLayout>(R.id.sdk_pay_sber_pay_purchase_button)
        sberPayPriceView = sberPayLayout?.findViewById<TextView>(R.id.sdk_pay_sber_pay_purchase_button_price)
        eripLayout = view.findViewById<FrameLayout>(R.id.sdk_pay_erip_purchase_button)
        eripPriceView = eripLayout?.findViewById<TextView>(R.id.sdk_pay_erip_purchase_button_price)
        progressLayout = view.findViewById<LinearLayout>(R.id.sdk_pay_payment_methods_progress_indicator_layout)
        promoContent = view.findViewById<View>(R.id.sdk_pay_subscription_promo_tariff_purchase_content)
        promoText = promoContent?.findViewById<TextView>(R.id.sdk_pay_subscription_promo_tariff_text)

        titleView?.text = getString(R.string.sdk_pay_payment_method_title)
        promoText?.text = getString(R.string.sdk_pay_subs_promo_period_purchase_title)

        // The same view model instance backs both adapter callbacks and the storage subscription
        // below.
        val currentHandler = viewModel
        val handlerClass = PaymentMethodsViewModel::class.java

        // The two callbacks point at the view model's purchaseWithNewCard() and
        // selectPaymentMethod(PaymentMethod), so taps in the list go straight to the view model
        // without passing through this fragment.
        val pa = PaymentMethodsAdapter(
            ReceiverAction(0, currentHandler, handlerClass, "purchaseWithNewCard", "purchaseWithNewCard()V", 0, 2),
            SelectPaymentMethodAction(1, currentHandler, handlerClass, "selectPaymentMethod", "selectPaymentMethod(Lru/rustore/sdk/pay/internal/payment/method/domain/PaymentMethod;)V", 0, 3)
        )
        adapter = pa

        methodsList?.adapter = pa
        // Each ClickHandler gets this fragment plus its own number: 0 for the close icon, 1 for
        // the purchase button, then 2, 3 and 4 for the SBP, SberPay and ERIP layouts.
        closeIcon?.setOnClickListener(ClickHandler(this, 0))
        purchaseButton?.setOnClickListener(ClickHandler(this, 1))
        sbpPurchaseLayout?.setOnClickListener(ClickHandler(this, 2))
        sberPayLayout?.setOnClickListener(ClickHandler(this, 3))
        eripLayout?.setOnClickListener(ClickHandler(this, 4))

        // hide() hides the storage's own type from the subscriber; the Disposable is kept so that
        // onDestroyView can stop delivery.
        purchaseSubscription = currentHandler.storage.hide().subscribe(
            { PayMappingLambda(this, 5).invoke(it) }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        // Disposing here keeps PayMappingLambda from running after this fragment's view is gone.
        purchaseSubscription?.dispose()
    }
}

/*
 * A fragment that binds the product, logo and user views of the payment screen. onViewCreated
 * finds the views and then subscribes to the view model's state holder, handing each emitted state
 * to ViewCallback case 24. onDestroyView disposes that subscription so no state is rendered into a
 * destroyed view.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R

class PurchaseWithEripFragment : Fragment(R.layout.sdk_pay_purchase_with_erip_fragment) {

    /**
     * The view model is created on first access of value. The nested PaymentSessionManager object
     * is the ViewModelStore producer and PurchaseIdArgument supplies the factory.
     */
    val viewModel: Lazy<PaymentViewModel> =
        createViewModelLazy(
            PaymentViewModel::class,
            PaymentSessionManager(PaymentSessionManager(this, 0), 1),
            factoryProducer = PurchaseIdArgument(this)
        )

    var productImage: ImageView? = null
    var productTitle: TextView? = null
    var productSubtitle: TextView? = null
    var rustoreLogo: ImageView? = null
    var userInfoLayout: LinearLayout? = null
    var userName: TextView? = null
    var userAvatar: ImageView? = null
    var subscription: Disposable? = null

    /** The names the header renderer ([ViewCallback] case 24) reads; the logo shows the loading. */
    val progressBar: View? get() = rustoreLogo
    /**
     * These aliases return null until onViewCreated assigns the views behind them.
     */
    val productIcon: ImageView? get() = productImage
    val productType: TextView? get() = productSubtitle
    val avatarLayout: LinearLayout? get() = userInfoLayout

    override fun onDestroyView() {
        super.onDestroyView()
        val disposable: Disposable? = subscription
        if (disposable != null) {
            disposable.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        productImage = view.findViewById(R.id.sdk_pay_product_image)
        productTitle = view.findViewById(R.id.sdk_pay_product_title)
        productSubtitle = view.findViewById(R.id.sdk_pay_product_subtitle)

        rustoreLogo = view.findViewById(R.id.sdk_pay_rustore_logo)

        userInfoLayout = view.findViewById(R.id.sdk_pay_user_info)
        // Name and avatar are looked up inside the user-info layout, so both stay null when that
        // layout is not found.
        userName = userInfoLayout?.findViewById(R.id.sdk_pay_user_name)
        userAvatar = userInfoLayout?.findViewById(R.id.sdk_pay_user_avatar)

        // Subscribing comes last so every view field is already assigned before any state is
        // rendered.
        subscription =
            viewModel.value.stateHolder.toObservable().subscribe { ViewCallback(this, 24).invoke(it) }
    }
}

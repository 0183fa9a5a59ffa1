/*
 * Shows the screen for a successfully sent receipt. It finds the logo and e-mail views, binds the
 * close button to FragmentClickListener action 2, and renders ReceiptViewModel's receiptState on
 * the main thread through StateRenderer case 27. The view model's factory comes from
 * EmailArgumentProvider, and the subscription lasts from onViewCreated to onDestroyView.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R

class ReceiptSendingFragment2 : Fragment(R.layout.sdk_pay_success_receipt_sending_fragment) {

    var subscription: Disposable? = null
    var logoView: ImageView? = null
    var emailView: TextView? = null

    /** The names the renderer ([StateRenderer] case 27) reads: the e-mail line and the logo. */
    val messageText: TextView? get() = emailView
    val progressBar: ImageView? get() = logoView

    /**
     * The provider's result is cast to a factory, so on first access it must return a
     * ViewModelProvider.Factory or a ClassCastException is thrown.
     */
    val viewModel: Lazy<ReceiptViewModel> = viewModels { EmailArgumentProvider(this).invoke() as ViewModelProvider.Factory }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logoView = view.findViewById(R.id.sdk_pay_rustore_logo)
        emailView = view.findViewById(R.id.sdk_pay_email_value_text)

        view.findViewById<Button>(R.id.sdk_pay_close_button)?.setOnClickListener(FragmentClickListener(this, 2))

        // Subscribing only after the views are found lets the renderer write the e-mail and logo
        // into views that are already set.
        subscription = viewModel.value.receiptState.toObservable()
            .observeOn(PurchaseSchedulers.main())
            .subscribe { StateRenderer(this, 27).invoke(it) }
    }
}

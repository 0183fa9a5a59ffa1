/*
 * Shows the form for sending a receipt by email. onViewCreated looks up the views, builds an email
 * watcher with the theme's accent stroke color, wires the send, retry and cancel buttons and the
 * keyboard action to listeners, and subscribes to the view model's UI state. Each state is passed
 * to a new ViewCallback of kind 20 bound to this fragment. onDestroyView disposes that
 * subscription and detaches the watcher, undoing the setup step by step.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R
import ui.ThemeColors

class ReceiptSendingFragment : Fragment(R.layout.sdk_pay_receipt_sending_fragment) {

    /**
     * Created lazily on first access, with the factory producer given this fragment.
     */
    val viewModel by viewModels<ReceiptSendingViewModel>(
        factoryProducer = ReceiptViewModelFactoryProducer(this),
    )

    /**
     * Held so onDestroyView can stop state updates once the views are gone.
     */
    var sendJob: Disposable? = null

    /**
     * Nullable because each is filled only in onViewCreated, and findViewById yields null when the
     * id is absent, which the later safe calls tolerate.
     */
    var contentContainer: LinearLayout? = null
    var emailFiledLayout: TextInputLayout? = null
    var emailText: TextInputEditText? = null
    var actionButton: Button? = null
    var emailWatcher: EmailInputWatcher? = null
    var progressBar: View? = null
    var validationFailedText: LinearLayout? = null
    var validationFailedIcon: LinearLayout? = null
    var retryButton: Button? = null
    var cancelButton: Button? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentContainer = view.findViewById(R.id.sdk_pay_email_input_content)
        emailFiledLayout = view.findViewById(R.id.sdk_pay_email_field)
        emailText = view.findViewById(R.id.sdk_pay_email_input)
        actionButton = view.findViewById(R.id.sdk_pay_send_receipt_button)
        progressBar = view.findViewById(R.id.sdk_pay_receipt_sending_progress_indicator)
        validationFailedText = view.findViewById(R.id.sdk_pay_error_message_content)
        validationFailedIcon = view.findViewById(R.id.sdk_pay_error_buttons_content)
        retryButton = view.findViewById(R.id.sdk_pay_retry_button)
        cancelButton = view.findViewById(R.id.sdk_pay_cancel_button)

        val context = requireContext()
        // Resolves a color resource from the sdk_pay_stroke_accent theme attribute, passing the
        // light stroke color as the other choice.
        val focusedColorRes = ThemeColors.colorResource(
            context,
            R.attr.sdk_pay_stroke_accent,
            R.color.sdk_pay_stroke_accent_light,
        )
        // Converts the resource id to a color int for the watcher.
        val focusedColor = requireContext().getColor(focusedColorRes)
        // Built after emailFiledLayout is looked up, so the watcher receives the found layout, which
        // may be null.
        emailWatcher = EmailInputWatcher(emailFiledLayout, focusedColor)

        // Kinds 0, 1 and 2 tell one listener class apart for send, retry and cancel.
        actionButton?.setOnClickListener(ReceiptClickListener(this, 0))
        emailText?.addTextChangedListener(emailWatcher)
        emailText?.setOnEditorActionListener(ReceiptEditorActionListener(this))
        retryButton?.setOnClickListener(ReceiptClickListener(this, 1))
        cancelButton?.setOnClickListener(ReceiptClickListener(this, 2))

        // Subscribed last, after every listener is wired, so the first state renders onto views
        // already in place.
        sendJob = viewModel.uiState.subscribe { ViewCallback(this, 20).invoke(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sendJob?.dispose()
        // Pairs with the add in onViewCreated, so the watcher is not left attached to the old text
        // field.
        emailText?.removeTextChangedListener(emailWatcher)
    }
}

/*
 * Input listeners for the receipt e-mail screen. The watcher resets the box's error look after
 * each edit. The click listener routes three buttons by an action code, and the editor-action
 * listener sends from the keyboard. Both senders read the field's current text and pass it to the
 * fragment's model, which trims and checks it.
 */
package app.payment

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

/**
 * The receipt e-mail field's watcher: typing clears the error ResultDispatchLambda case 20 put on
 * [layout] (helper text, negative stroke) and gives the box back its [focusedColor].
 */
class EmailInputWatcher(private val layout: TextInputLayout?, private val focusedColor: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val field = layout ?: return
        field.helperText = null
        field.boxStrokeColor = focusedColor
    }
}

/** The receipt e-mail screen's buttons: 0 send, 1 retry after a failure, 2 cancel (back to the previous screen). */
class ReceiptClickListener(private val fragment: ReceiptSendingFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any code other than 0 and 1 falls to the back-stack pop, so a code outside 0..2 also
        // pops.
        when (action) {
            // A missing field or text becomes an empty string, which the model reports as an
            // empty-address error.
            0 -> fragment.viewModel.sendReceipt(fragment.emailText?.text?.toString().orEmpty())
            1 -> fragment.viewModel.retry()
            else -> fragment.parentFragmentManager.popBackStack()
        }
    }
}

/** The keyboard's done/send action on the e-mail field sends the receipt, as the send button does. */
class ReceiptEditorActionListener(private val fragment: ReceiptSendingFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        // A physical Enter counts only on key-down, so the key-up of the same press cannot send a
        // second time. Returning false leaves every other action to the system.
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_SEND && !enter) return false
        fragment.viewModel.sendReceipt(fragment.emailText?.text?.toString().orEmpty())
        return true
    }
}

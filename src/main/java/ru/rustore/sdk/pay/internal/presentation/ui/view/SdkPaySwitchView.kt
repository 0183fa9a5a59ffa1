package ru.rustore.sdk.pay.internal.presentation.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The pay sheet's switch. The [setListener] listener hears every change of the checked state
 * with the new value; a state set again to the value it has changes nothing and is not heard.
 */
class SdkPaySwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchCompat(context, attrs) {

    private var listener: ((Boolean) -> Unit)? = null

    init {
        // A plain switch: no on/off labels (SwitchCompat would lay out absent ones).
        showText = false
        setOnCheckedChangeListener { _, checked -> listener?.invoke(checked) }
    }

    fun setListener(listener: ((Boolean) -> Unit)?) {
        this.listener = listener
    }
}

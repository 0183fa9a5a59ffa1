/*
 * A tap reaches ClickDispatcher case 6 through the click listener, while toggle() does nothing.
 * The visible state therefore changes only when the screen calls setChecked, which also records
 * checkedState for readers.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import app.payment.ClickDispatcher
import functions.Mapper

/**
 * The pay sheet's switch. It shows the state it is given ([setChecked], kept in [checkedState]); a tap does
 * not turn it but asks its listener ([setListener], kept in [toggleListener]) for the other state
 * (ClickDispatcher case 6), so it follows the state the screen shows.
 */
class SdkPaySwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchCompat(context, attrs) {

    @JvmField
    var toggleListener: Mapper? = null

    @JvmField
    var checkedState: Boolean = false

    init {
        showText = false
        setOnClickListener(ClickDispatcher(this, 6))
    }

    override fun setChecked(checked: Boolean) {
        checkedState = checked
        super.setChecked(checked)
    }

    /**
     * CompoundButton.performClick calls toggle() before the listener runs, so an empty toggle
     * keeps a tap from flipping the switch.
     */
    override fun toggle() = Unit

    fun setListener(listener: ((Boolean) -> Unit)?) {
        // Wraps the lambda as a Mapper that casts its argument to Boolean.
        toggleListener = listener?.let { object : Mapper { override fun invoke(p1: Any?): Any? = it(p1 as Boolean) } }
    }
}

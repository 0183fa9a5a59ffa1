/*
 * Dispatches one callback by its case number. Case 0 passes a direct payment to the ERIP view
 * model. Case 5 renders a method-list state: it toggles the progress layout, submits the rows to
 * the adapter and shows at most one pay button.
 */
package app.payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import functions.Mapper
import ru.rustore.sdk.pay.R

/**
 * A one-argument callback, merged: [case] picks what it does with its [target].
 * 0: the ERIP payment of the ERIP screen's view model ([PaymentViewModel]) was created: the bill is
 * issued and the screen stays as it is, showing the purchase, until the purchase's status is final
 * ([awaitBillPayment]).
 * 5: draws a [MethodListState] on the full method list screen (PaymentMethodsFragment): the rows,
 * the progress while the extras load and the pay button that fits the picked method.
 */
class PayMappingLambda(@JvmField val target: Any, @JvmField val case: Int) : Mapper {

    override fun invoke(p1: Any?): Any? = when (case) {
        0 -> {
            (target as PaymentViewModel).awaitBillPayment(p1 as Payment.Direct)
            Unit
        }
        5 -> {
            renderMethodList(target as PaymentMethodsFragment, p1 as MethodListState)
            Unit
        }
        else -> throw IllegalArgumentException("No PayMappingLambda case $case")
    }

    private fun renderMethodList(fragment: PaymentMethodsFragment, state: MethodListState) {
        // If the fragment has no view yet, or its view was destroyed, the state is dropped
        // silently.
        val view = fragment.view ?: return
        view.findViewById<View>(R.id.sdk_pay_payment_methods_progress_indicator_layout)?.visibility =
            if (state.loading) View.VISIBLE else View.GONE
        val list = view.findViewById<RecyclerView>(R.id.sdk_pay_payment_methods_list)
        (list?.adapter as? PaymentMethodsAdapter)?.submitList(state.items)
        // While loading, no method counts as selected, so every pay button is hidden.
        val selected = if (state.loading) null else state.selected
        // For example, a selected NoBinding picks the SBP button, and any type not listed falls
        // back to the basic button layout. The value 0 matches no resource id.
        val button = when (selected) {
            null -> 0
            is SberPayMethod -> R.id.sdk_pay_sber_pay_purchase_button
            is SbpBinding, is NoBinding -> R.id.sdk_pay_sbp_purchase_button
            is MobileMethod -> R.id.sdk_pay_erip_purchase_button
            else -> R.id.sdk_pay_basic_purchase_button_layout
        }
        for (id in BUTTONS) {
            view.findViewById<View>(id)?.visibility = if (id == button) View.VISIBLE else View.GONE
        }
    }

    private companion object {
        val BUTTONS = intArrayOf(
            R.id.sdk_pay_basic_purchase_button_layout,
            R.id.sdk_pay_sbp_purchase_button,
            R.id.sdk_pay_sber_pay_purchase_button,
            R.id.sdk_pay_erip_purchase_button,
        )
    }
}

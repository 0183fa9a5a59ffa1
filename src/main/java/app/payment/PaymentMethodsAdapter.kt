/*
 * Renders the full method list as a RecyclerView ListAdapter. Each item is either a method with
 * its selection flag or the trailing new-card entry, and getItemViewType maps the method's class
 * to one of seven row kinds that onCreateViewHolder builds. onBindViewHolder fills each row and
 * wires its tap: the new-card row calls onNewCard with no argument, and every method row passes
 * its method to onSelect. viewTypeOf also backs shows(), which the view model uses to drop methods
 * without a row before submitting.
 */
package app.payment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import functions.Mapper
import ru.rustore.sdk.pay.R
import views.RowInflater

/**
 * The full payment method list (PaymentMethodsFragment): one row per method with its selection
 * marker, then the new-card row. A method row's tap goes to [onSelect], the new-card row's to
 * [onNewCard].
 */
internal class PaymentMethodsAdapter(
    private val onNewCard: ReceiverAction,
    private val onSelect: SelectPaymentMethodAction,
) : ListAdapter<SelectableMethod, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a MethodWithSelection gets the new-card row.
        val item = getItem(position) as? MethodWithSelection ?: return NEW_CARD
        // viewTypeOf gives -1 for a method without a row; the view model removes those through
        // shows, so they do not arrive here.
        return viewTypeOf(item.method)
    }

    /**
     * MOBILE has no branch of its own: it falls to else, which builds the mobile-phone row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        NEW_CARD -> PaymentMethodViewHolder(parent, NewCardListener(onNewCard))
        SAVED_CARD -> SavedCardViewHolder(parent, onSelect)
        SBER_PAY -> SberPayViewHolder(parent, onSelect)
        SBP_BINDING -> SbpBindingViewHolder(parent, onSelect)
        // Unlike the other rows, the SBP row's view is inflated here from its layout and then
        // handed to the holder.
        NO_BINDING -> NoBindingViewHolder(RowInflater.inflate(parent, R.layout.sdk_pay_payment_method_sbp_item), onSelect)
        // The ERIP holder takes an EripItemListener, so onSelect is wrapped to fit that type.
        ERIP -> EripItemViewHolder(parent, EripRowListener(onSelect))
        else -> MobilePhoneViewHolder(parent, onSelect)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The new-card tap is bound on every bind and calls the holder's listener with null.
        // NewCardListener ignores the null and calls onNewCard.
        if (item !is MethodWithSelection) {
            val row = holder as PaymentMethodViewHolder
            row.itemView.setOnClickListener { row.listener.invoke(null) }
            return
        }
        val method = item.method
        // INVISIBLE keeps the marker's layout space, so rows do not shift when the pick moves.
        val marker = if (item.selected) View.VISIBLE else View.INVISIBLE
        when (holder) {
            is SavedCardViewHolder -> {
                // viewTypeOf sends only BankMethod items to this holder, so the cast holds.
                val card = method as BankMethod
                holder.cardInfo.text = card.bankName
                holder.selectionMarker.visibility = marker
                holder.itemView.setOnClickListener { holder.listener.invoke(card) }
            }
            is SberPayViewHolder -> {
                holder.selectionMarker.visibility = marker
                holder.contentLayout.setOnClickListener { holder.listener.invoke(method) }
            }
            is SbpBindingViewHolder -> {
                holder.bankInfo.text = (method as SbpBinding).bindingName.value
                holder.selectionMarker.visibility = marker
                holder.contentLayout.setOnClickListener { holder.listener.invoke(method) }
            }
            is NoBindingViewHolder -> {
                // The SBP row has no marker of its own: the picked row gets the sheet's selected background.
                holder.itemView.setBackgroundResource(
                    if (item.selected) R.drawable.sdk_pay_selected_payment_method_background
                    else R.drawable.sdk_pay_payment_method_background
                )
                holder.itemView.setOnClickListener { holder.listener.invoke(method) }
            }
            is EripItemViewHolder -> {
                holder.selectionMarker.visibility = marker
                // The ERIP tap goes through DispatchingClickListener case 4 with this holder and
                // method, not through a lambda.
                holder.contentLayout.setOnClickListener(DispatchingClickListener(4, holder, method))
            }
            is MobilePhoneViewHolder -> {
                holder.selectionMarker.visibility = marker
                // This row calls its holder's selectAction rather than listener.
                holder.contentLayout.setOnClickListener { holder.selectAction.invoke(method) }
            }
        }
    }

    /** The new-card row's listener: the row's tap carries no method. */
    private class NewCardListener(private val action: ReceiverAction) : Mapper {
        /**
         * Drops the argument, which the bind above always passes as null, and runs the new-card
         * action.
         */
        override fun invoke(p1: Any?): Any? = action.invoke()
    }

    /** The ERIP row's listener: its tap selects the method like the other rows. */
    private class EripRowListener(private val action: SelectPaymentMethodAction) : EripItemListener {
        override fun invoke(p1: Any?): Any? = action.invoke(p1)
    }

    companion object {
        /**
         * 0 is the new-card row. For example, BankMethod maps to 1, MobileMethod to ERIP 6 and
         * CardPaymentMethod to MOBILE 4. viewTypeOf returns -1 for any other method.
         */
        private const val NEW_CARD = 0
        private const val SAVED_CARD = 1
        private const val SBER_PAY = 2
        private const val SBP_BINDING = 3
        private const val MOBILE = 4
        private const val NO_BINDING = 5
        private const val ERIP = 6

        /**
         * The branches are tried in order and the first matching type wins.
         */
        private fun viewTypeOf(method: PaymentMethod): Int = when (method) {
            is BankMethod -> SAVED_CARD
            is SberPayMethod -> SBER_PAY
            is SbpBinding -> SBP_BINDING
            is MobileMethod -> ERIP
            is CardPaymentMethod -> MOBILE
            is NoBinding -> NO_BINDING
            else -> -1
        }

        /** Whether the list has a row for [method]; the view model lists only those. */
        fun shows(method: PaymentMethod): Boolean = viewTypeOf(method) >= 0
    }
}

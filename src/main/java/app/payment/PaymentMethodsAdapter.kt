package app.payment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import functions.Mapper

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
        val item = getItem(position) as? MethodWithSelection ?: return NEW_CARD
        return viewTypeOf(item.method)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        NEW_CARD -> PaymentMethodViewHolder(parent, NewCardListener(onNewCard))
        SAVED_CARD -> SavedCardViewHolder(parent, onSelect)
        SBER_PAY -> SberPayViewHolder(parent, onSelect)
        SBP_BINDING -> SbpBindingViewHolder(parent, onSelect)
        else -> MobilePhoneViewHolder(parent, onSelect)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item !is MethodWithSelection) {
            val row = holder as PaymentMethodViewHolder
            row.itemView.setOnClickListener { row.listener.invoke(null) }
            return
        }
        val method = item.method
        val marker = if (item.selected) View.VISIBLE else View.INVISIBLE
        when (holder) {
            is SavedCardViewHolder -> {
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
            is MobilePhoneViewHolder -> {
                holder.selectionMarker.visibility = marker
                holder.contentLayout.setOnClickListener { holder.selectAction.invoke(method) }
            }
        }
    }

    /** The new-card row's listener: the row's tap carries no method. */
    private class NewCardListener(private val action: ReceiverAction) : Mapper {
        override fun invoke(p1: Any?): Any? = action.invoke()
    }

    companion object {
        private const val NEW_CARD = 0
        private const val SAVED_CARD = 1
        private const val SBER_PAY = 2
        private const val SBP_BINDING = 3
        private const val MOBILE = 4

        private fun viewTypeOf(method: PaymentMethod): Int = when (method) {
            is BankMethod -> SAVED_CARD
            is SberPayMethod -> SBER_PAY
            is SbpBinding -> SBP_BINDING
            is MobileMethod -> MOBILE
            else -> -1
        }

        /** Whether the list has a row for [method]; the view model lists only those. */
        fun shows(method: PaymentMethod): Boolean = viewTypeOf(method) >= 0
    }
}

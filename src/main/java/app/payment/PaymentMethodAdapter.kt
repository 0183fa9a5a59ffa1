/*
 * Shows payment method rows in a RecyclerView, reading each row from the differ's current list of
 * UiPaymentMethodItem. getItemViewType turns each method's class into a view type, and
 * onCreateViewHolder turns that type into a holder class. onBindViewHolder binds a row only when
 * the holder class and the method class match as a pair. Binding sets a click listener that
 * carries the row's holder and method, sets the selected or plain background, and for some methods
 * fills icons and text. Null or unsupported rows get type 0 and an empty view.
 */
package app.payment

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.checks.Assertions
import functions.Mapper
import diagnostics.DebugLog
import imageloading.showRemoteImage
import ru.rustore.sdk.pay.R

class PaymentMethodAdapter(
    callback: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The method the user taps goes to the callback; the row holders take it as a [Mapper]. */
    private val callback: Mapper = object : Mapper {
        // A null argument makes checkNotNull throw IllegalStateException instead of reaching the
        // callback.
        override fun invoke(p1: Any?): Any? = callback(checkNotNull(p1))
    }

    /**
     * Every count, type and bind reads differ.currentList, so rows must be replaced through the
     * differ, which diffs them with PaymentDiffCallback off the main thread.
     */
    val differ = AsyncListDiffer(this, PaymentDiffCallback())

    /**
     * Checks the method's class in order and returns its constant. A null row or an
     * UnsupportedResult is logged and gets 0, and any other class goes to Assertions.fail, with 0
     * if that returns. Example: a row whose method is a BankMethod gets 3, so onCreateViewHolder
     * makes a SavedCardViewHolder2.
     */
    override fun getItemViewType(position: Int): Int {
        val item = differ.currentList[position]
        val pm = item?.paymentMethod
        return when {
            item == null -> {
                DebugLog.d("Invalid payment method item")
                0
            }
            pm is CardPaymentMethod -> {
                ITEM_VIEW_TYPE_CARD
            }
            pm is SbpBinding -> {
                ITEM_VIEW_TYPE_SBP_BINDING
            }
            pm is NoBinding -> {
                ITEM_VIEW_TYPE_NO_BINDING
            }
            pm is SberPayMethod -> {
                ITEM_VIEW_TYPE_SBERPAY
            }
            pm is GooglePayPaymentMethod -> {
                ITEM_VIEW_TYPE_GOOGLE_PAY
            }
            pm is BankMethod -> {
                ITEM_VIEW_TYPE_BANK
            }
            pm is MobileMethod -> {
                ITEM_VIEW_TYPE_MOBILE
            }
            pm is DefaultErrorMapper -> {
                ITEM_VIEW_TYPE_PSP_BINDING
            }
            pm is UnsupportedResult -> {
                DebugLog.d("Invalid payment method")
                0
            }
            else -> {
                Assertions.fail()
                0
            }
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Every view type needs a case here and a matching holder/method pair in onBindViewHolder.
     * Type 0 falls to the else branch, which logs and gives an empty holder that shows nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // NO_BINDING maps to SbpViewHolder and BANK to SavedCardViewHolder2; onBindViewHolder
            // checks these same holder classes, so changing a holder here without changing its
            // bind branch leaves that row unbound.
            ITEM_VIEW_TYPE_CARD -> PaymentMethodViewHolder2(parent, callback)
            ITEM_VIEW_TYPE_SBP_BINDING -> SbpPaymentMethodViewHolder(parent, callback)
            ITEM_VIEW_TYPE_NO_BINDING -> SbpViewHolder(parent, callback)
            ITEM_VIEW_TYPE_BANK -> SavedCardViewHolder2(parent, callback)
            ITEM_VIEW_TYPE_SBERPAY -> SberPayViewHolder2(parent, callback)
            ITEM_VIEW_TYPE_GOOGLE_PAY -> PaymentMethodViewHolder(parent, callback)
            ITEM_VIEW_TYPE_MOBILE -> MobileViewHolder(parent, callback)
            ITEM_VIEW_TYPE_PSP_BINDING -> PspBindingViewHolder(parent, callback)
            else -> {
                DebugLog.d("Invalid view type")
                object : RecyclerView.ViewHolder(View(parent.context)) {}
            }
        }

    /**
     * Binds only when the holder and method classes form one of the pairs below. With no else
     * branch, an empty type-0 holder or any other pair is left untouched. The background is set on
     * every bind because a recycled view keeps the one from its previous row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position]
        val method = item?.paymentMethod
        when {
            holder is SbpViewHolder && method is NoBinding -> {
                // The item is non-null here and in every branch below, because the method came
                // from it and passed a type check, so the !! cannot throw.
                val isSelected = item!!.selected
                // Each branch passes its own number to PaymentMethodClickListener (12, 2, 5, 8, 0,
                // 10, 6, 13). Move it together with its branch.
                holder.itemView.setOnClickListener(PaymentMethodClickListener(12, holder, method))
                val itemView = holder.itemView
                // Selected rows get the highlighted background and all others the plain one; the
                // same choice repeats in each branch except the PSP binding one.
                itemView.background = ContextCompat.getDrawable(
                    itemView.context,
                    if (isSelected) R.drawable.sdk_pay_selected_payment_method_background
                    else R.drawable.sdk_pay_payment_method_background
                )
            }
            holder is PaymentMethodViewHolder && method is GooglePayPaymentMethod -> {
                val isSelected = item!!.selected
                holder.itemView.setOnClickListener(PaymentMethodClickListener(2, holder, method))
                val itemView = holder.itemView
                itemView.background = ContextCompat.getDrawable(
                    itemView.context,
                    if (isSelected) R.drawable.sdk_pay_selected_payment_method_background
                    else R.drawable.sdk_pay_payment_method_background
                )
            }
            holder is SavedCardViewHolder2 && method is BankMethod -> {
                val isSelected = item!!.selected
                val itemView = holder.itemView
                itemView.setOnClickListener(PaymentMethodClickListener(5, holder, method))
                itemView.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    if (isSelected) R.drawable.sdk_pay_selected_payment_method_background
                    else R.drawable.sdk_pay_payment_method_background
                )
                // titleField shows the bank icon with the bank logo placeholder, priceLabel shows
                // the bank name and bonusLabel shows the payment system icon.
                holder.titleField.value.showRemoteImage(
                    method.bankIcon.value,
                    placeholder = R.drawable.sdk_pay_ic_bank_logo,
                )
                holder.priceLabel.value.text = method.bankName
                holder.bonusLabel.value.showRemoteImage(
                    method.paymentSystemIcon.value,
                )
            }
            holder is SberPayViewHolder2 && method is SberPayMethod -> {
                val isSelected = item!!.selected
                // whiteLabelEnabled picks the white-label SberPay image over the standard logo.
                val isWhiteLabelEnabled = item.whiteLabelEnabled
                holder.itemView.setOnClickListener(PaymentMethodClickListener(8, holder, method))
                holder.actionLabel.value.apply {
                    if (isWhiteLabelEnabled) {
                        setImageResource(R.drawable.sdk_pay_ic_sber_pay_whitelabel)
                    } else {
                        setImageResource(R.drawable.sdk_pay_illustration_sber_pay_logo)
                    }
                }
                val itemView = holder.itemView
                itemView.background = ContextCompat.getDrawable(
                    itemView.context,
                    if (isSelected) R.drawable.sdk_pay_selected_payment_method_background
                    else R.drawable.sdk_pay_payment_method_background
                )
            }
            holder is PaymentMethodViewHolder2 && method is CardPaymentMethod -> {
                val isSelected = item!!.selected
                holder.itemView.setOnClickListener(PaymentMethodClickListener(0, holder, method))
                val itemView = holder.itemView
                itemView.background = ContextCompat.getDrawable(
                    itemView.context,
                    if (isSelected) R.drawable.sdk_pay_selected_payment_method_background
                    else R.drawable.sdk_pay_payment_method_background
                )
            }
            holder is SbpPaymentMethodViewHolder && method is SbpBinding -> {
                val isSelected = item!!.selected
                val itemView = holder.itemView
                itemView.setOnClickListener(PaymentMethodClickListener(10, holder, method))
                itemView.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    if (isSelected) R.drawable.sdk_pay_selected_payment_method_background
                    else R.drawable.sdk_pay_payment_method_background
                )
                // The bank icon falls back to the bank logo placeholder, and the subtitle shows
                // the name of bindingName.
                holder.titleProvider.value.showRemoteImage(
                    method.bankIcon.value,
                    placeholder = R.drawable.sdk_pay_ic_bank_logo,
                )
                holder.subtitleProvider.value.text = method.bindingName.name
            }
            holder is MobileViewHolder && method is MobileMethod -> {
                val isSelected = item!!.selected
                holder.itemView.setOnClickListener(PaymentMethodClickListener(6, holder, method))
                val itemView = holder.itemView
                itemView.background = ContextCompat.getDrawable(
                    itemView.context,
                    if (isSelected) R.drawable.sdk_pay_selected_payment_method_background
                    else R.drawable.sdk_pay_payment_method_background
                )
            }
            // Ignores selected: a PSP binding row always has its own background.
            holder is PspBindingViewHolder && method is DefaultErrorMapper -> {
                val itemView = holder.itemView
                itemView.setOnClickListener(PaymentMethodClickListener(13, holder, method))
                itemView.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.sdk_pay_psp_binding_payment_method_background
                )
            }
        }
    }

    /**
     * Types start at 1 so that 0 stays free for invalid rows, which onCreateViewHolder sends to
     * its else branch; each value must stay unique.
     */
    private companion object {
        const val ITEM_VIEW_TYPE_CARD = 1
        const val ITEM_VIEW_TYPE_GOOGLE_PAY = 2
        const val ITEM_VIEW_TYPE_BANK = 3
        const val ITEM_VIEW_TYPE_SBERPAY = 4
        const val ITEM_VIEW_TYPE_NO_BINDING = 5
        const val ITEM_VIEW_TYPE_SBP_BINDING = 6
        const val ITEM_VIEW_TYPE_MOBILE = 7
        const val ITEM_VIEW_TYPE_PSP_BINDING = 8
    }
}

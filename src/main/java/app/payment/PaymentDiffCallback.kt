/*
 * DiffUtil item callback for the pay sheet's method list.
 */
package app.payment

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the rows of the pay sheet's method list ([PaymentMethodAdapter]): a row is the same
 * item while its method is equal, and unchanged while the selection and white-label flag are too.
 */
class PaymentDiffCallback : DiffUtil.ItemCallback<PaymentMethodItem>() {

    /**
     * Identity rests on the method alone, so a row whose selection flips is updated in place
     * rather than removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: PaymentMethodItem, newItem: PaymentMethodItem): Boolean =
        oldItem.paymentMethod == newItem.paymentMethod

    /**
     * Contents are compared with the item's equals.
     */
    override fun areContentsTheSame(oldItem: PaymentMethodItem, newItem: PaymentMethodItem): Boolean =
        oldItem == newItem
}

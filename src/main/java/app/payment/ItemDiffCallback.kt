/*
 * Tells DiffUtil how to match payment-method rows: selection rows are the same item when their
 * method is equal and have the same content only when fully equal, while NewMethodItem rows always
 * match each other.
 */
package app.payment

import androidx.recyclerview.widget.DiffUtil

internal class ItemDiffCallback : DiffUtil.ItemCallback<SelectableMethod>() {
    override fun areContentsTheSame(oldItem: SelectableMethod, newItem: SelectableMethod): Boolean =
        if (oldItem is MethodWithSelection && newItem is MethodWithSelection) {
            oldItem == newItem
        } else {
            // A MethodWithSelection compared with a NewMethodItem, or any other subtype, counts as
            // different.
            oldItem is NewMethodItem && newItem is NewMethodItem
        }

    override fun areItemsTheSame(oldItem: SelectableMethod, newItem: SelectableMethod): Boolean =
        if (oldItem is MethodWithSelection && newItem is MethodWithSelection) {
            oldItem.method == newItem.method
        } else {
            oldItem is NewMethodItem && newItem is NewMethodItem
        }
}

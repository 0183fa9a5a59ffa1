/*
 * When invoked, finds one view in the saved-card item: kind 0 gives the bank icon, 1 the card
 * number, and any other value the payment-system icon.
 */
package app.payment

import android.widget.ImageView
import android.widget.TextView
import ru.rustore.sdk.pay.R

class CardViewFinder(
    val viewHolder: SavedCardViewHolder2,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> viewHolder.itemView.findViewById<ImageView>(R.id.sdk_pay_card_bank_icon)
            1 -> viewHolder.itemView.findViewById<TextView>(R.id.sdk_pay_card_number)
            else -> viewHolder.itemView.findViewById<ImageView>(R.id.sdk_pay_card_payment_system)
        }
    }
}

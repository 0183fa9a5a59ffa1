/*
 * Looks up one of two views in the holder's item view on invoke: index 0 gives the bank icon
 * ImageView, any other index the bank info TextView.
 */
package app.payment

import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.R

class BankViewLookup(
    val holder: SbpPaymentMethodViewHolder,
    val index: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = when (index) {
        0 -> holder.itemView.findViewById<ImageView>(R.id.sdk_pay_bank_icon)
        else -> holder.itemView.findViewById<TextView>(R.id.sdk_pay_bank_info)
    }
}

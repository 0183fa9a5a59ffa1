package app.payment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import functions.Mapper
import ru.rustore.sdk.pay.R
import views.RowInflater

/**
 * The chip of a card bound through the payment service provider in the pay sheet's method list
 * ([PaymentMethodAdapter]): a card chip on its own background. A click hands the method to
 * [listener] ([PaymentMethodClickListener] 13).
 */
class PspBindingViewHolder(
    parent: ViewGroup,
    @JvmField val listener: Mapper,
) : RecyclerView.ViewHolder(RowInflater.inflate(parent, R.layout.sdk_pay_payment_method_new_card_item))

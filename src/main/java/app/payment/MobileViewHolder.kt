/*
 * Inflates the ERIP row layout into a view holder and stores the click listener passed with it.
 */
package app.payment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import functions.Mapper
import ru.rustore.sdk.pay.R
import views.RowInflater

/**
 * The ERIP chip of the pay sheet's method list ([PaymentMethodAdapter]); a click hands the method
 * to [listener] ([PaymentMethodClickListener] 6). The adapter's background shows the selection,
 * so the row's own marker stays hidden.
 */
class MobileViewHolder(
    parent: ViewGroup,
    @JvmField val listener: Mapper,
) : RecyclerView.ViewHolder(RowInflater.inflate(parent, R.layout.sdk_pay_erip_item)) {

    init {
        // The ?. lets a layout without the marker view pass unchanged. GONE, unlike INVISIBLE,
        // also frees the marker's space.
        itemView.findViewById<ImageView>(R.id.sdk_pay_selection_marker)?.visibility = View.GONE
    }
}

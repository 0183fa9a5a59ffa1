package app.payment

import android.widget.ImageView
import android.widget.TextView

/*
 * The row views of the method chips under the names [PaymentMethodAdapter] binds them by.
 */

/** The saved card's bank icon. */
@Suppress("UNCHECKED_CAST")
val SavedCardViewHolder2.titleField: Lazy<ImageView>
    get() = firstView as Lazy<ImageView>

/** The saved card's number. */
@Suppress("UNCHECKED_CAST")
val SavedCardViewHolder2.priceLabel: Lazy<TextView>
    get() = secondView as Lazy<TextView>

/** The saved card's payment system icon. */
@Suppress("UNCHECKED_CAST")
val SavedCardViewHolder2.bonusLabel: Lazy<ImageView>
    get() = thirdView as Lazy<ImageView>

/** The SberPay logo. */
@Suppress("UNCHECKED_CAST")
val SberPayViewHolder2.actionLabel: Lazy<ImageView>
    get() = contentView as Lazy<ImageView>

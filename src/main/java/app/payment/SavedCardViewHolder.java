/*
 * RecyclerView row holder for a saved card. It inflates the saved-card layout into the parent,
 * keeps the given SelectPaymentMethodAction, and caches the bank logo, card info text, payment
 * system logo and selection marker views.
 */
package app.payment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.rustore.sdk.pay.R;

import views.RowInflater;

public final class SavedCardViewHolder extends RecyclerView.ViewHolder {
    public final SelectPaymentMethodAction listener;
    public final ImageView bankLogo;
    public final TextView cardInfo;
    public final ImageView paymentSystemLogo;
    public final ImageView selectionMarker;

    public SavedCardViewHolder(ViewGroup viewGroup, SelectPaymentMethodAction selectPaymentMethodAction) {
        super(RowInflater.inflate(viewGroup, R.layout.sdk_pay_saved_card_item));
        this.listener = selectPaymentMethodAction;
        // The views are looked up once here so that later binding can reuse them; if the layout
        // lacks one of these ids, findViewById returns null and that field stays null.
        this.bankLogo = (ImageView) this.itemView.findViewById(R.id.sdk_pay_bank_logo);
        this.cardInfo = (TextView) this.itemView.findViewById(R.id.sdk_pay_card_info);
        this.paymentSystemLogo = (ImageView) this.itemView.findViewById(R.id.sdk_pay_payment_system_logo);
        this.selectionMarker = (ImageView) this.itemView.findViewById(R.id.sdk_pay_selection_marker);
    }
}

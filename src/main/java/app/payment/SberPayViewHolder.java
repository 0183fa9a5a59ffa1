/*
 * Recycler row for this payment method; it inflates the row layout and looks up the content
 * container, selection marker and icon once per row.
 */
package app.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import views.RowInflater;
import ru.rustore.sdk.pay.R;

public final class SberPayViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout contentLayout;
    public final SelectPaymentMethodAction listener;
    public final ImageView selectionMarker;
    public final ImageView icon;

    public SberPayViewHolder(ViewGroup viewGroup, SelectPaymentMethodAction selectPaymentMethodAction) {
        super(RowInflater.inflate(viewGroup, R.layout.sdk_pay_sber_pay_item));
        this.listener = selectPaymentMethodAction;
        View view = this.itemView;
        // findViewById returns null when an id is missing from the inflated layout, so the layout
        // must contain all three ids.
        this.contentLayout = (LinearLayout) view.findViewById(R.id.sdk_pay_sber_pay_item_content_layout);
        this.selectionMarker = (ImageView) view.findViewById(R.id.sdk_pay_selection_marker);
        this.icon = (ImageView) view.findViewById(R.id.sdk_pay_sber_pay_icon);
    }
}

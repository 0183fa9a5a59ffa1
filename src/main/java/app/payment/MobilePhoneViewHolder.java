/*
 * Row holder for the mobile-phone payment option. It inflates the row layout and keeps its content
 * layout, its selection marker and the action to run when the option is selected.
 */
package app.payment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.rustore.sdk.pay.R;

import views.RowInflater;

public final class MobilePhoneViewHolder extends RecyclerView.ViewHolder {

    public final SelectPaymentMethodAction selectAction;

    public final LinearLayout contentLayout;

    public final ImageView selectionMarker;

    public MobilePhoneViewHolder(ViewGroup viewGroup, SelectPaymentMethodAction selectPaymentMethodAction) {
        super(RowInflater.inflate(viewGroup, R.layout.sdk_pay_mobile_phone_item));
        this.selectAction = selectPaymentMethodAction;
        // findViewById returns null when the layout lacks an id, so both view fields may be null
        // if the layout changes.
        this.contentLayout = (LinearLayout) this.itemView.findViewById(R.id.sdk_pay_mobile_phone_item_content_layout);
        this.selectionMarker = (ImageView) this.itemView.findViewById(R.id.sdk_pay_selection_marker);
    }
}

/*
 * RecyclerView row holder for one Sbp binding item: it inflates sdk_pay_sbp_binding_item into the
 * parent and looks up the divider, content layout, bank logo, bank text, payment-system logo and
 * selection marker once, so binding code can set them without repeated lookups. The
 * SelectPaymentMethodAction listener is kept for binding and must not be null.
 */
package app.payment;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import views.RowInflater;
import ru.rustore.sdk.pay.R;

public final class SbpBindingViewHolder extends RecyclerView.ViewHolder {

    public final SelectPaymentMethodAction listener;
    public final FrameLayout dividerView;
    public final LinearLayout contentLayout;
    public final ImageView bankLogo;
    public final TextView bankInfo;
    public final ImageView paymentSystemLogo;
    public final ImageView selectionMarker;

    public SbpBindingViewHolder(ViewGroup parent, SelectPaymentMethodAction listener) {
        super(RowInflater.inflate(parent, R.layout.sdk_pay_sbp_binding_item));
        listener.getClass();
        this.listener = listener;
        // The casts assume each id resolves in the inflated layout to the view type given; a view
        // of another type fails with ClassCastException at construction rather than at bind time.
        this.dividerView = (FrameLayout) this.itemView.findViewById(R.id.sdk_pay_sbp_binding_item_divider);
        this.contentLayout = (LinearLayout) this.itemView.findViewById(R.id.sdk_pay_sbp_binding_item_content_layout);
        this.bankLogo = (ImageView) this.itemView.findViewById(R.id.sdk_pay_bank_logo);
        this.bankInfo = (TextView) this.itemView.findViewById(R.id.sdk_pay_bank_info);
        this.paymentSystemLogo = (ImageView) this.itemView.findViewById(R.id.sdk_pay_payment_system_logo);
        this.selectionMarker = (ImageView) this.itemView.findViewById(R.id.sdk_pay_selection_marker);
    }
}

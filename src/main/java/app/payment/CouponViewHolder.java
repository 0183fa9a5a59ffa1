/*
 * RecyclerView row holder for one coupon item. It inflates the coupon layout and looks up the
 * icon, icon background, nominal, interval, first-purchase text, switch and container views once,
 * so later binding code needs no repeated lookups. The listener passed in is kept with the row.
 */
package app.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import views.RowInflater;
import ru.rustore.sdk.pay.R;
import ru.rustore.sdk.pay.internal.presentation.ui.view.SdkPaySwitchView;

public final class CouponViewHolder extends RecyclerView.ViewHolder {
    public final CallableReference listener;
    public final View container;
    public final SdkPaySwitchView switchView;
    public final ImageView icon;
    public final View iconBackground;
    public final TextView intervalText;
    public final TextView nominalText;
    public final TextView firstPurchaseText;

    public CouponViewHolder(ViewGroup viewGroup, CallableReference callableReference) {
        // Inflates the row from sdk_pay_coupon_item. Every lookup below depends on ids in that
        // layout, and each cast throws ClassCastException if an id points to a different view
        // type.
        super(RowInflater.inflate(viewGroup, R.layout.sdk_pay_coupon_item));
        // A null listener throws here.
        callableReference.getClass();
        this.listener = callableReference;
        this.iconBackground = itemView.findViewById(R.id.sdk_pay_coupon_icon_bg);
        this.icon = (ImageView) itemView.findViewById(R.id.sdk_pay_coupon_icon);
        this.nominalText = (TextView) itemView.findViewById(R.id.sdk_pay_coupon_item_nominal);
        this.intervalText = (TextView) itemView.findViewById(R.id.sdk_pay_coupon_item_interval);
        this.firstPurchaseText = (TextView) itemView.findViewById(R.id.sdk_pay_coupon_item_first_purchase);
        this.switchView = (SdkPaySwitchView) itemView.findViewById(R.id.sdk_pay_coupon_item_switch);
        this.container = itemView.findViewById(R.id.sdk_pay_coupon_item_container);
    }
}

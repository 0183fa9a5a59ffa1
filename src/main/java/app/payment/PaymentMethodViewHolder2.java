/*
 * Recycler row for the mobile phone payment method; it inflates its layout into the parent and
 * keeps the given mapper for later use.
 */
package app.payment;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import functions.Mapper;
import views.RowInflater;
import ru.rustore.sdk.pay.R;

public final class PaymentMethodViewHolder2 extends RecyclerView.ViewHolder {
    public final Mapper listener;

    public PaymentMethodViewHolder2(ViewGroup viewGroup, Mapper mapper) {
        super(RowInflater.inflate(viewGroup, R.layout.sdk_pay_payment_method_mobile_phone_item));
        this.listener = mapper;
    }
}

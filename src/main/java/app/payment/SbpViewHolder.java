/*
 * RecyclerView row that inflates the sbp payment-method item layout into the parent. It keeps only
 * the given Mapper as its listener and resolves no child views.
 */
package app.payment;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import functions.Mapper;
import views.RowInflater;
import ru.rustore.sdk.pay.R;

public final class SbpViewHolder extends RecyclerView.ViewHolder {

    public final Mapper listener;

    public SbpViewHolder(ViewGroup viewGroup, Mapper mapper) {
        super(RowInflater.inflate(viewGroup, R.layout.sdk_pay_payment_method_sbp_item));
        this.listener = mapper;
    }
}

/*
 * RecyclerView row holder for an SBP payment-method item. It inflates its own layout into the
 * parent and keeps the presenter under two field names. Its image and text views are found lazily
 * through BankViewLookup, so the lookups run on first access and not during construction.
 */
package app.payment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import db.ResultUtils;
import kotlin.Lazy;
import functions.Mapper;
import ru.rustore.sdk.pay.R;
import views.RowInflater;

public final class SbpPaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public final Mapper presenter;
    /** The same listener under the name the row's click ({@link DispatchingClickListener} 10) reads. */
    public final Mapper listener;
    public final Lazy<ImageView> titleProvider;
    public final Lazy<TextView> subtitleProvider;

    public SbpPaymentMethodViewHolder(ViewGroup parent, Mapper presenter) {
        super(RowInflater.inflate(parent, R.layout.sdk_pay_payment_method_sbp_binding_item));
        this.presenter = presenter;
        this.listener = presenter;
        // Selector 0 supplies the ImageView that titleProvider holds, and selector 1 supplies the
        // TextView that subtitleProvider holds.
        BankViewLookup bankViewLookup = new BankViewLookup(this, 0);
        this.titleProvider = ResultUtils.lazy(bankViewLookup);
        BankViewLookup bankViewLookup2 = new BankViewLookup(this, 1);
        this.subtitleProvider = ResultUtils.lazy(bankViewLookup2);
    }
}

package app.payment;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import lazy.Lazy2;
import mapping.Mapper;
import ru.rustore.sdk.pay.R$layout;
import views.FlowUtils;

public final class SbpPaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public final Mapper presenter;
    public final Lazy2 titleProvider;
    public final Lazy2 subtitleProvider;

    /**
     * The view is inflated from the SBP item layout before the lookups are set up.
     */
    public SbpPaymentMethodViewHolder(ViewGroup parent, Mapper presenter) {
        super(FlowUtils.inflate(parent, R$layout.sdk_pay_payment_method_sbp_binding_item));
        this.presenter = presenter;
        // The two lookups differ only in the index passed with this holder: 0 for title, 1 for
        // subtitle.
        BankViewLookup bankViewLookup = new BankViewLookup(this, 0);
        this.titleProvider = new Lazy2(bankViewLookup);
        BankViewLookup bankViewLookup2 = new BankViewLookup(this, 1);
        this.subtitleProvider = new Lazy2(bankViewLookup2);
    }
}

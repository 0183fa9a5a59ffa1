/*
 * RecyclerView adapter that shows a list of BankApp items, one row per item with a logo and a
 * name, and hands clicks to a listener.
 */
package app.payment;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import common.ImageViewsKt;

import ru.rustore.sdk.pay.R;

public final class BankListAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller, so changes to the list take effect only after the caller notifies
     * the adapter.
     */
    public final ArrayList items;

    /**
     * Passed to each new BankAppViewHolder so rows can report which bank was chosen.
     */
    public final PaymentCallbackAdapter callbackAdapter;

    public BankListAdapter(ArrayList arrayList, PaymentCallbackAdapter paymentCallbackAdapter) {
        this.items = arrayList;
        this.callbackAdapter = paymentCallbackAdapter;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BankAppViewHolder viewHolder2 = (BankAppViewHolder) viewHolder;
        // A raw list cast to BankApp, so each entry must be a BankApp or binding throws
        // ClassCastException.
        BankApp bankApp = (BankApp) this.items.get(i);
        ImageView imageView = viewHolder2.logo;
        // Loads the logo from its URL and falls back to the empty-bank drawable; the trailing 4 is
        // passed as given.
        ImageViewsKt.loadAvatar(imageView, bankApp.logoUrl.getValue(), R.drawable.sdk_pay_ic_empty_bank_logo, 4);
        viewHolder2.name.setText(bankApp.name.value);
        // The click listener is set again on each bind, so a recycled row reports the bank it
        // shows now, not the one it showed before.
        viewHolder2.itemView.setOnClickListener(new DispatchingClickListener(1, viewHolder2, bankApp));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored; all rows use the same holder.
        return new BankAppViewHolder(viewGroup, this.callbackAdapter);
    }
}

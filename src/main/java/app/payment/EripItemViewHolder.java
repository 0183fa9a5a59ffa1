/*
 * Holds one inflated sdk_pay_erip_item row, its required listener, and two child views that are
 * looked up once at construction.
 */
package app.payment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.rustore.sdk.pay.R;

public final class EripItemViewHolder extends RecyclerView.ViewHolder {
    public final EripItemListener listener;
    public final LinearLayout contentLayout;
    public final ImageView selectionMarker;

    public EripItemViewHolder(ViewGroup parent, EripItemListener listener) {
        super(views.RowInflater.inflate(parent, R.layout.sdk_pay_erip_item));
        listener.getClass();
        this.listener = listener;

        // These lookups read itemView, which the super call sets, so they must stay after it. An
        // id that is absent from the layout yields null.
        this.contentLayout = (LinearLayout) this.itemView.findViewById(R.id.sdk_pay_erip_item_content_layout);
        this.selectionMarker = (ImageView) this.itemView.findViewById(R.id.sdk_pay_selection_marker);
    }
}

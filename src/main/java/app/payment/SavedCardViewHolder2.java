/*
 * RecyclerView row for a saved-card payment method. It inflates the saved-card item layout into
 * the parent and keeps the given Mapper as its listener. Three child views are resolved lazily by
 * CardViewFinder instances, built with this holder and the indexes 0, 1 and 2, so each lookup runs
 * only on first access.
 */
package app.payment;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import functions.Mapper;
import views.RowInflater;
import ru.rustore.sdk.pay.R;

public final class SavedCardViewHolder2 extends RecyclerView.ViewHolder {

    public final Mapper listener;

    public final Lazy firstView;

    public final Lazy secondView;

    public final Lazy thirdView;

    public SavedCardViewHolder2(ViewGroup viewGroup, Mapper mapper) {
        super(RowInflater.inflate(viewGroup, R.layout.sdk_pay_payment_method_saved_card_item));
        this.listener = mapper;
        this.firstView = LazyKt.lazy(new CardViewFinder(this, 0));
        this.secondView = LazyKt.lazy(new CardViewFinder(this, 1));
        this.thirdView = LazyKt.lazy(new CardViewFinder(this, 2));
    }
}

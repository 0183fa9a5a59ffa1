/*
 * RecyclerView row that inflates the SberPay payment-method layout and keeps the given Mapper as
 * its listener. Its content view is built lazily by a ViewModelOwnerProducer created with this
 * holder and the selector 26.
 */
package app.payment;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import functions.Mapper;
import views.RowInflater;
import ru.rustore.sdk.pay.R;

public final class SberPayViewHolder2 extends RecyclerView.ViewHolder {

    public final Mapper listener;

    public final Lazy contentView;

    public SberPayViewHolder2(ViewGroup viewGroup, Mapper mapper) {
        super(RowInflater.inflate(viewGroup, R.layout.sdk_pay_payment_method_sber_pay_item));
        this.listener = mapper;
        this.contentView = LazyKt.lazy(new ViewModelOwnerProducer(this, 26));
    }
}

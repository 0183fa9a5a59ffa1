/*
 * Holds one bank-app row for a RecyclerView list: the inflated logo and name views, looked up once
 * in the constructor, and the callback adapter that DispatchingClickListener calls with the row's
 * bank app.
 */
package app.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import ru.rustore.sdk.pay.R;

public final class BankAppViewHolder extends RecyclerView.ViewHolder {
    public final PaymentCallbackAdapter listener;
    public final ImageView logo;
    public final TextView name;

    public BankAppViewHolder(ViewGroup parent, PaymentCallbackAdapter paymentCallbackAdapter) {
        super(views.RowInflater.inflate(parent, R.layout.sdk_pay_bank_app_item));
        // The adapter is required, so a null one fails here rather than on the first click.
        Objects.requireNonNull(paymentCallbackAdapter);
        this.listener = paymentCallbackAdapter;
        View view = this.itemView;
        this.logo = (ImageView) view.findViewById(R.id.sdk_pay_bank_app_logo);
        this.name = (TextView) view.findViewById(R.id.sdk_pay_bank_app_name);
    }
}

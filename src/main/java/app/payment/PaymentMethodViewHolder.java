/*
 * RecyclerView row holder that inflates its payment method layout into the parent and keeps a
 * Mapper listener for the row.
 */
package app.payment;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import functions.Mapper;

import ru.rustore.sdk.pay.R;

import views.RowInflater;

public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

    public final Mapper listener;

    /**
     * The listener must be non-null, but the view is inflated before that check runs.
     */
    public PaymentMethodViewHolder(ViewGroup viewGroup, Mapper feedbackModels) {
        super(RowInflater.inflate(viewGroup, R.layout.sdk_pay_payment_method_new_card_item));
        feedbackModels.getClass();
        this.listener = feedbackModels;
    }
}

/*
 * Holds a row view that the caller inflates, together with its selection action.
 */
package app.payment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the full method list (PaymentMethodsFragment) for SBP without a saved binding
 * ({@link NoBinding}); a tap hands the method to {@link #listener} ({@link DispatchingClickListener}
 * case 11). Its layout is not known (no layout of the vertical list is named for it), so the caller
 * inflates the row view and passes it in.
 */
public final class NoBindingViewHolder extends RecyclerView.ViewHolder {
    public final SelectPaymentMethodAction listener;

    public NoBindingViewHolder(View itemView, SelectPaymentMethodAction listener) {
        super(itemView);
        // getClass() on a null listener throws NullPointerException, so a missing listener fails
        // at construction rather than later, when it is used.
        listener.getClass();
        this.listener = listener;
    }
}

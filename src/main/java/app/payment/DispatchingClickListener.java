/*
 * One OnClickListener class serves many list rows. The type code decides which view holder the
 * target is and which payment item the argument is, and a click passes that item to the holder's
 * callback. Types 0 to 13 call the holder's listener and type 14 calls a MobilePhoneViewHolder's
 * selectAction. Any other code throws IllegalArgumentException when the row is clicked, not when
 * the listener is built.
 */
package app.payment;

import android.view.View;
import android.widget.CheckBox;



public final class DispatchingClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * The constructor checks nothing. The type, target and argument must match one of the cases in
     * onClick, or the casts there throw ClassCastException on the first click.
     */
    public DispatchingClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Several item types appear in two cases each: CardPaymentMethod in 0 and 14, BankMethod
        // in 3 and 5, MobileMethod in 4 and 6, SberPayMethod in 7 and 8, SbpBinding in 9 and 10,
        // and NoBinding in 11 and 12. The type code must therefore match the holder class as well
        // as the item.
        switch (this.type) {
            case 0: {
                PaymentMethodViewHolder2 holder = (PaymentMethodViewHolder2) this.target;
                CardPaymentMethod paymentMethod = (CardPaymentMethod) this.argument;
                // Case 0 passes a CardPaymentMethod to a PaymentMethodViewHolder2's listener; case
                // 14 passes the same item type through a different holder and callback.
                holder.listener.invoke(paymentMethod);
                return;
            }
            case 1: {
                // A BankAppViewHolder target needs a BankApp argument, which is handed to the
                // holder's PaymentCallbackAdapter.
                BankAppViewHolder holder = (BankAppViewHolder) this.target;
                BankApp app = (BankApp) this.argument;
                holder.listener.invoke(app);
                return;
            }
            case 2: {
                PaymentMethodViewHolder holder = (PaymentMethodViewHolder) this.target;
                GooglePayPaymentMethod paymentMethod2 = (GooglePayPaymentMethod) this.argument;
                holder.listener.invoke(paymentMethod2);
                return;
            }
            case 3: {
                SavedCardViewHolder holder = (SavedCardViewHolder) this.target;
                BankMethod bankMethod = (BankMethod) this.argument;
                holder.listener.invoke(bankMethod);
                return;
            }
            case 4: {
                EripItemViewHolder holder = (EripItemViewHolder) this.target;
                MobileMethod eripMethod = (MobileMethod) this.argument;
                holder.listener.invoke(eripMethod);
                return;
            }
            case 5: {
                SavedCardViewHolder2 holder = (SavedCardViewHolder2) this.target;
                BankMethod bankMethod2 = (BankMethod) this.argument;
                holder.listener.invoke(bankMethod2);
                return;
            }
            case 6: {
                MobileViewHolder holder = (MobileViewHolder) this.target;
                MobileMethod mobileMethod = (MobileMethod) this.argument;
                holder.listener.invoke(mobileMethod);
                return;
            }
            case 7: {
                SberPayViewHolder holder = (SberPayViewHolder) this.target;
                SberPayMethod sberPayMethod = (SberPayMethod) this.argument;
                holder.listener.invoke(sberPayMethod);
                return;
            }
            case 8: {
                SberPayViewHolder2 holder = (SberPayViewHolder2) this.target;
                SberPayMethod sberPayMethod2 = (SberPayMethod) this.argument;
                holder.listener.invoke(sberPayMethod2);
                return;
            }
            case 9: {
                SbpBindingViewHolder holder = (SbpBindingViewHolder) this.target;
                SbpBinding sbpBinding = (SbpBinding) this.argument;
                holder.listener.invoke(sbpBinding);
                return;
            }
            case 10: {
                SbpPaymentMethodViewHolder holder = (SbpPaymentMethodViewHolder) this.target;
                SbpBinding sbpBinding2 = (SbpBinding) this.argument;
                holder.listener.invoke(sbpBinding2);
                return;
            }
            case 11: {
                NoBindingViewHolder holder = (NoBindingViewHolder) this.target;
                NoBinding noBinding = (NoBinding) this.argument;
                holder.listener.invoke(noBinding);
                return;
            }
            case 12: {
                SbpViewHolder holder = (SbpViewHolder) this.target;
                NoBinding noBinding2 = (NoBinding) this.argument;
                holder.listener.invoke(noBinding2);
                return;
            }
            case 13: {
                PspBindingViewHolder holder = (PspBindingViewHolder) this.target;
                DefaultErrorMapper pspBinding = (DefaultErrorMapper) this.argument;
                holder.listener.invoke(pspBinding);
                return;
            }
            case 14: {
                MobilePhoneViewHolder holder = (MobilePhoneViewHolder) this.target;
                CardPaymentMethod paymentMethod3 = (CardPaymentMethod) this.argument;
                // This is the only case that calls a selectAction instead of a listener field.
                holder.selectAction.invoke(paymentMethod3);
                return;
            }
            default: throw new IllegalArgumentException("No DispatchingClickListener case " + this.type);
        }
    }
}

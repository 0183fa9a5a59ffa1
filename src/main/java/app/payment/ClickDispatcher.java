/*
 * Click listener whose kind field chooses one of four actions: run an Action, pop the router's
 * back stack, dismiss the receipt dialog, or toggle a switch view. One class serves several views,
 * and the meaning of target depends on kind.
 */
package app.payment;

import android.view.View;

import androidx.fragment.app.FragmentManager;


import functions.Action;
import functions.Mapper;

import ru.rustore.sdk.pay.internal.presentation.ui.view.SdkPaySwitchView;



// Routes a click to the handler selected by kind; target is the handler's receiver.
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;

    public final Object target;

    /**
     * The target argument comes first and the kind second, the reverse of the field order.
     */
    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Action) this.target).invoke();
                return;
            case 1:
                // Ignores target and gets the router from the ServiceRegistry result holder; the
                // pop only happens when the host still has a FragmentManager.
                FragmentManager fragmentManager = ((FragmentRouter) ((ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await()).router.getValue()).host.fragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                    return;
                }
                return;
            case 2:
                androidx.fragment.app.DialogFragment dialog = ((ReceiptViewModel) ((ReceiptSendingFragment2) this.target).getViewModel().getValue()).receiptRepository.host.getDialog();
                if (dialog != null) {
                    // Allowing state loss lets the dismissal happen even after the host's state
                    // has been saved.
                    dialog.dismissAllowingStateLoss();
                    return;
                }
                return;
            case 6:
                SdkPaySwitchView sdkPaySwitchView = (SdkPaySwitchView) this.target;
                // A disabled switch ignores clicks. An enabled one passes the opposite of its
                // current checked state to the listener but does not set that state itself.
                if (sdkPaySwitchView.isEnabled()) {
                    Mapper mapper = sdkPaySwitchView.toggleListener;
                    if (mapper != null) {
                        mapper.invoke(Boolean.valueOf(!sdkPaySwitchView.checkedState));
                        return;
                    }
                    return;
                }
                return;
            // Kinds 3, 4 and 5 also reach this branch, as does any value other than 0, 1, 2 and 6.
            default: throw new IllegalArgumentException("No ClickDispatcher case " + this.kind);
        }
    }
}

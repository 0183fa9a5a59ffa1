package app.payment;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class ClickHandler implements View.OnClickListener {
    public final int actionId;
    public final PaymentMethodsFragment owner;

    public ClickHandler(PaymentMethodsFragment owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    /**
     * Only action 0 navigates.
     */
    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            // Pops the back stack only when the router's host has a FragmentManager; otherwise the
            // click does nothing.
            case 0:
                FragmentManager manager = ((FragmentRouter) ((PaymentErrorHandler2) owner.viewModel.getValue()).component.fragmentRouter.getValue()).host.getFragmentManager();
                if (manager != null) {
                    manager.popBackStack();
                }
                return;
            // Cases 1, 2, 3 and any unknown id all forward to onButtonClick.
            case 1:
                ((PaymentErrorHandler2) owner.viewModel.getValue()).onButtonClick();
                return;
            case 2:
                ((PaymentErrorHandler2) owner.viewModel.getValue()).onButtonClick();
                return;
            case 3:
                ((PaymentErrorHandler2) owner.viewModel.getValue()).onButtonClick();
                return;
            default:
                ((PaymentErrorHandler2) owner.viewModel.getValue()).onButtonClick();
                return;
        }
    }
}

/*
 * One click listener class serves several buttons of the payment-methods screen, and actionId
 * chooses the behaviour. Id 0 navigates back by popping the host's fragment back stack. Every
 * other id forwards to the screen view model's onButtonClick.
 */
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

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // Reaches the host's FragmentManager through the component's fragment router,
                // casting the router's value to FragmentRouter.
                FragmentManager manager = ((FragmentRouter) MethodListViewModels.of(owner).component.fragmentRouter.getValue()).host.fragmentManager();
                // When the host offers no FragmentManager, the back click does nothing.
                if (manager != null) {
                    manager.popBackStack();
                }
                return;
            // Ids 1 to 3 and any other id all do the same thing.
            case 1:
                MethodListViewModels.of(owner).onButtonClick();
                return;
            case 2:
                MethodListViewModels.of(owner).onButtonClick();
                return;
            case 3:
                MethodListViewModels.of(owner).onButtonClick();
                return;
            default:
                MethodListViewModels.of(owner).onButtonClick();
                return;
        }
    }
}

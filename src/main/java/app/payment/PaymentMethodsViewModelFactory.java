/*
 * Builds a PaymentMethodsViewModel for the purchase it was given. modelClass is only null-checked
 * through getClass, which throws NullPointerException on null, and is otherwise ignored.
 */
package app.payment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.rustore.sdk.pay.model.PurchaseId;

public final class PaymentMethodsViewModelFactory implements ViewModelProvider.Factory {
    public final PurchaseId purchaseId;

    public PaymentMethodsViewModelFactory(PurchaseId purchaseId) {
        this.purchaseId = purchaseId;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        modelClass.getClass();
        return new PaymentMethodsViewModel(this.purchaseId);
    }
}

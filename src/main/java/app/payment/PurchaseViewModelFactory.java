/*
 * ViewModel factory that supplies a PaymentViewModel bound to one purchase id.
 */
package app.payment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.rustore.sdk.pay.model.PurchaseId;

public final class PurchaseViewModelFactory implements ViewModelProvider.Factory {

    public final PurchaseId purchaseId;

    public PurchaseViewModelFactory(PurchaseId id) {
        this.purchaseId = id;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        modelClass.getClass();
        return new PaymentViewModel(this.purchaseId);
    }
}

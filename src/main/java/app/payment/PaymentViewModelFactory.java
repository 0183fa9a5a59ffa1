/*
 * A ViewModelProvider factory that builds a PaymentViewModel for one purchase id.
 */
package app.payment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.rustore.sdk.pay.model.PurchaseId;

public final class PaymentViewModelFactory implements ViewModelProvider.Factory {

    public final PurchaseId purchaseId;

    public PaymentViewModelFactory(PurchaseId purchaseId) {
        this.purchaseId = purchaseId;
    }

    @Override
    public final ViewModel create(Class cls) {
        // A null class throws here. Otherwise the class is ignored, so every request gets a
        // PaymentViewModel.
        cls.getClass();
        return new PaymentViewModel(this.purchaseId);
    }
}

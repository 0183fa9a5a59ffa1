/*
 * ViewModelProvider factory that builds a new PurchaseViewModel from the PurchaseResult given at
 * construction.
 */
package app.payment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final PurchaseResult dependencies;

    public ViewModelFactory(PurchaseResult purchaseResult) {
        this.dependencies = purchaseResult;
    }

    public final ViewModel create(Class cls) {
        // Calling getClass on cls throws NullPointerException when cls is null. The requested
        // class is otherwise ignored, so every call returns a PurchaseViewModel.
        cls.getClass();
        return new PurchaseViewModel(this.dependencies);
    }
}

/*
 * Lets a ViewModelProvider build the consent screen's view model with arguments fixed when the
 * factory is made. The factory holds a ConsentStatus and a PurchaseId and passes both to each
 * PspConsentViewModel it creates.
 */
package app.payment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.rustore.sdk.pay.model.PurchaseId;

/**
 * Factory bound to one consent status and purchase. Every ViewModel it creates gets these two
 * values.
 */
public final class PspConsentViewModelFactory implements ViewModelProvider.Factory {

    public final ConsentStatus consentStatus;

    public final PurchaseId purchaseId;

    /**
     * Neither argument is checked, so a null is passed on to every view model created.
     */
    public PspConsentViewModelFactory(ConsentStatus consentStatus, PurchaseId purchaseId) {
        this.consentStatus = consentStatus;
        this.purchaseId = purchaseId;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls) {
        // Ignores cls and always returns a PspConsentViewModel, so use it only where that type is
        // requested.
        return new PspConsentViewModel(this.consentStatus, this.purchaseId);
    }
}

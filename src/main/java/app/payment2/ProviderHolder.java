/*
 * Wraps one PurchaseStateHolder in a final field; SettingsBundle.getSettings returns this type.
 */
package app.payment2;

import androidx.annotation.NonNull;

import app.payment.PurchaseStateHolder;

public final class ProviderHolder {

    public final PurchaseStateHolder provider;

    public ProviderHolder(@NonNull PurchaseStateHolder provider) {
        this.provider = provider;
    }
}

/*
 * Gives Java code static access to the method list's view model.
 */
package app.payment;

import androidx.lifecycle.ViewModelProvider;

/**
 * The full method list's view model as Java code reaches it: the same instance the screen's lazy
 * property creates (same store, same factory, same default key).
 */
public final class MethodListViewModels {
    private MethodListViewModels() {
    }

    public static PaymentMethodsViewModel of(PaymentMethodsFragment fragment) {
        // A new provider is made on each call, yet it returns the instance the fragment's store
        // already holds; the factory runs only on the first request.
        return new ViewModelProvider(fragment.getViewModelStore(), new PurchaseArgumentProvider(fragment).invoke())
                .get(PaymentMethodsViewModel.class);
    }
}

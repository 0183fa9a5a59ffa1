/*
 * Holds one ValueProvider, fixed at construction, in the public provider field.
 */
package app.payment;

import providers.ValueProvider;

public final class ProviderHolder2 {

    public final ValueProvider provider;

    public ProviderHolder2(ValueProvider valueProvider) {
        this.provider = valueProvider;
    }
}

/*
 * Immutable holder that exposes a SheetHost through its public field, provider.
 */
package app.payment;

public final class ProviderHolder {
    public final SheetHost provider;

    public ProviderHolder(SheetHost dataProvider) {
        this.provider = dataProvider;
    }
}

/*
 * Derives a SandboxMode from the PaymentTokenHolder currently referenced through the mapper's
 * store.
 */
package app.payment;

public final class SettingsFlagProvider {
    public final ProductMapper cache;

    public SettingsFlagProvider(ProductMapper productMapper) {
        this.cache = productMapper;
    }

    public final SandboxMode isCacheEnabled() {
        // A missing holder counts as not sandbox, so the result is false rather than an error when
        // nothing is held.
        PaymentTokenHolder productCache = (PaymentTokenHolder) this.cache.store.logger.reference.get();
        boolean bl = productCache != null && productCache.isSandbox();
        return new SandboxMode(bl);
    }
}

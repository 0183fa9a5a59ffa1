/*
 * Builds the app's return Url from the scheme entry of a parameter map.
 */
package app.payment;

import java.util.Map;

import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.pay.model.Url;

public final class UrlBuilder {

    public final MapHolder params;

    public UrlBuilder(MapHolder map) {
        this.params = map;
    }

    /**
     * The scheme value's toString is put in front of a fixed back path, so a scheme of myapp
     * yields myapp followed by that path. A null map or a missing scheme throws
     * ApplicationSchemeWasNotProvided, which is rethrown unchanged.
     */
    public final Url buildReturnUrl() {
        try {
            Map map = params.map;
            if (map != null) {
                Object obj = map.get("scheme");
                if (obj != null) {
                    return new Url(obj + "://rustore/sdkPay/back");
                }
            }
            throw new RuStorePaymentException.ApplicationSchemeWasNotProvided();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

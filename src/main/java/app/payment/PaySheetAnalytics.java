/*
 * Exposes the theme held by a CallbackSource.
 */
package app.payment;

import app.installation.CallbackSource;
import ru.rustore.sdk.pay.model.SdkTheme;

/**
 * Holds the theme the caller chose for the pay sheet (set on return from a bank app, read for
 * the payment requests and the captcha page).
 */
public final class PaySheetAnalytics {

    public final CallbackSource themeHolder;

    public PaySheetAnalytics(CallbackSource callbackSource) {
        this.themeHolder = callbackSource;
    }

    /** The chosen theme, or null until one is set. */
    public SdkTheme getTheme() {
        // Reads themeRef on every call, so a theme set after construction is seen by the next
        // read.
        return themeHolder.themeRef.get();
    }
}

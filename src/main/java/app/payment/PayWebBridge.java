/*
 * Exposes two methods that a WebView page can call from JavaScript. Each forwards its string to
 * the matching Kotlin callback.
 */
package app.payment;

import android.webkit.JavascriptInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PayWebBridge {
    public final Function1<String, Unit> onPayInfo;
    public final Function1<String, Unit> onError;

    public PayWebBridge(Function1<String, Unit> onPayInfo, Function1<String, Unit> onError) {
        this.onPayInfo = onPayInfo;
        this.onError = onError;
    }

    @JavascriptInterface
    public final void handleError(String error) {
        // A null string from the page throws NullPointerException here, and the callback is not
        // invoked.
        error.getClass();
        this.onError.invoke(error);
    }

    @JavascriptInterface
    public final void setPayInfo(String payInfo) {
        payInfo.getClass();
        this.onPayInfo.invoke(payInfo);
    }
}

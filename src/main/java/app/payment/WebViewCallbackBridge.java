package app.payment;

import android.webkit.JavascriptInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * JavaScript interface bridge for WebView callbacks.
 * Exposes native callbacks to JavaScript through a JavaScript bridge.
 * Used for communication between web content and native code.
 */
public final class WebViewCallbackBridge {

    public final Function0<Unit> onSuccess;
    public final Function0<Unit> onClose;
    public final Function1<String, Unit> onError;

    public WebViewCallbackBridge(Function0<Unit> onSuccess, Function0<Unit> onClose, Function1<String, Unit> callback) {
        this.onSuccess = onSuccess;
        this.onClose = onClose;
        this.onError = callback;
    }

    /**
     * WebView calls these methods on its own background thread, not the main thread.
     */
    @JavascriptInterface
    public final void handleClose() {
        this.onClose.invoke();
    }

    @JavascriptInterface
    public final void handleError(String message) {
        // A null message from JavaScript throws here before reaching the error callback.
        message.getClass();
        this.onError.invoke(message);
    }

    @JavascriptInterface
    public final void handleSuccess() {
        this.onSuccess.invoke();
    }
}

package app.payment;

import android.webkit.JavascriptInterface;

/**
 * JavaScript interface bridge for WebView callbacks.
 * Exposes native callbacks to JavaScript through a JavaScript bridge.
 * Used for communication between web content and native code.
 */
public final class WebViewCallbackBridge {

    public final ReceiverAction onSuccess;
    public final ReceiverAction onClose;
    public final PaymentCallbackAdapter onError;

    public WebViewCallbackBridge(ReceiverAction onSuccess, ReceiverAction onClose, PaymentCallbackAdapter callback) {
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

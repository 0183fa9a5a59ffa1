package app.payment;

import android.webkit.JavascriptInterface;

public final class PayWebBridge {
    public final PaymentCallbackAdapter onPayInfo;
    public final PaymentCallbackAdapter onError;

    public PayWebBridge(PaymentCallbackAdapter onPayInfo, PaymentCallbackAdapter onError) {
        this.onPayInfo = onPayInfo;
        this.onError = onError;
    }

    @JavascriptInterface
    public final void handleError(String error) {
        // A null value from the script throws NullPointerException before anything is forwarded.
        error.getClass();
        this.onError.invoke(error);
    }

    @JavascriptInterface
    public final void setPayInfo(String payInfo) {
        payInfo.getClass();
        this.onPayInfo.invoke(payInfo);
    }
}

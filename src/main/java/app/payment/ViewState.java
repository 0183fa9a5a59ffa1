package app.payment;

import app.installation.CallbackSource;

public final class ViewState {
    public final PaymentStore2 purchaseId;
    public final CallbackSource status;
    public final PaymentUrlHolder urlHolder;

    /**
     * Keeps the store, the callback source and the URL holder.
     */
    public ViewState(PaymentStore2 paymentStore2, CallbackSource callbackSource, ProductParser jsonParser, PaymentUrlHolder paymentUrlHolder) {
        this.purchaseId = paymentStore2;
        this.status = callbackSource;
        this.urlHolder = paymentUrlHolder;
    }
}

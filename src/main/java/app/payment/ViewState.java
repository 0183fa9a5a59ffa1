/*
 * Groups a DateParser, a CallbackSource and a PaymentUrlHolder received by the constructor into
 * final fields.
 */
package app.payment;

import app.installation.CallbackSource;

public final class ViewState {
    public final DateParser purchaseId;
    public final CallbackSource status;
    public final PaymentUrlHolder urlHolder;

    public ViewState(DateParser dateParser, CallbackSource callbackSource, ProductParser jsonParser, PaymentUrlHolder paymentUrlHolder) {
        this.purchaseId = dateParser;
        this.status = callbackSource;
        this.urlHolder = paymentUrlHolder;
    }
}

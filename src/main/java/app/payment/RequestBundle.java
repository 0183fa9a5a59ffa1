package app.payment;

import app.installation.CallbackSource;

public final class RequestBundle {
    public final CallbackSource connection;
    public final ReceiverHolder request;
    public final DateParser response;

    /**
     * Only the DateParser argument is null-checked. The connection and request may be null.
     */
    public RequestBundle(CallbackSource callbackSource, ReceiverHolder requestModel, DateParser dateParser) {
        dateParser.getClass();
        this.connection = callbackSource;
        this.request = requestModel;
        this.response = dateParser;
    }
}

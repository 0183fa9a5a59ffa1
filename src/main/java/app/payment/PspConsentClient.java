/*
 * Adapts a PaymentRequestFactory into a RequestFactory: each request is converted with toRequest
 * and then created by that factory.
 */
package app.payment;

/** Sends PSP consent answers over the session's authenticated requests (PaymentRequestFactory). */
public final class PspConsentClient {
    public final RequestFactory requestFactory;

    public PspConsentClient(PaymentRequestFactory paymentRequestFactory) {
        // getClass() makes a null factory throw NullPointerException here, at construction, and
        // not later inside the lambda.
        paymentRequestFactory.getClass();
        this.requestFactory = request -> paymentRequestFactory.createRequest(request.toRequest());
    }
}

package app.payment;

/**
 * The first step of PaymentExtrasLoader's chain (run through Single.fromCallable on the io
 * scheduler): kind 1 produces the payment extras request's context, which the next step
 * (ResultDispatchLambda 28) reads.
 */
public final class RequestContextTask {
    public final RequestContext requestContext;
    public final int kind;

    public RequestContextTask(RequestContext requestContext, int kind) {
        this.requestContext = requestContext;
        this.kind = kind;
    }

    public final Object invoke() {
        if (kind == 1) {
            return requestContext;
        }
        throw new IllegalArgumentException("No RequestContextTask kind " + kind);
    }
}

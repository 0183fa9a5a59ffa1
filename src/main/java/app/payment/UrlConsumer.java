/*
 * Takes a WebSession from a PaymentStore, clears the store's references, resets its token, and
 * returns the session's auth URL or null.
 */
package app.payment;

import ru.rustore.sdk.pay.model.Url;

public final class UrlConsumer {
    public final PaymentStore flow;

    public UrlConsumer(PaymentStore flow) {
        flow.getClass();
        this.flow = flow;
    }

    public final Url consumeUrl() {
        PaymentStore flow = this.flow;
        // This read must come before the clears below. A repeat call then finds null and returns
        // null.
        PaymentTokenHolder current = (PaymentTokenHolder) flow.logger.reference.get();
        WebSession webSession = current instanceof WebSession ? (WebSession) current : null;
        flow.config.reference.set(null);
        flow.storage.value.set(null);
        flow.logger.reference.set(null);
        RequestState state = flow.errorHandler;
        state.token = new PurchaseBranding(false);
        return webSession != null ? webSession.getAuthUrl() : null;
    }
}

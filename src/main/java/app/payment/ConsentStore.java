/*
 * Builds the consent client chain and its mapper from the request factory at construction, so each
 * instance owns its own client, holder and mapper.
 */
package app.payment;

/** The PSP consent data layer: the client that sends the answer and the mapper of its response. */
public final class ConsentStore {
    public final PspConsentClientHolder holder;
    public final PspConsentMapper mapper;

    public ConsentStore(PaymentRequestFactory paymentRequestFactory) {
        this.holder = new PspConsentClientHolder(new PspConsentClient(paymentRequestFactory));
        this.mapper = new PspConsentMapper();
    }
}

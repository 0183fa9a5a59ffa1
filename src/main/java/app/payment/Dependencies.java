package app.payment;

public final class Dependencies {
    public final PurchaseTypeParser source;
    public final CrashReporterHolder store;

    /**
     * Both arguments are required: getClass throws NullPointerException when either one is null.
     */
    public Dependencies(PurchaseTypeParser purchaseTypeParser, CrashReporterHolder crashReporterHolder) {
        purchaseTypeParser.getClass();
        crashReporterHolder.getClass();
        this.source = purchaseTypeParser;
        this.store = crashReporterHolder;
    }

    /** The created ERIP payment: a bill paid outside the sheet, so its ids and purchase type. */
    public final Payment.Direct mapToPaymentWithErip(PaymentDto dto) {
        return new Payment.Direct(new ru.rustore.sdk.pay.model.PurchaseId(dto.getPurchaseId()),
                new ru.rustore.sdk.pay.model.InvoiceId(dto.getInvoiceId()), source.map(dto.getPurchaseType()));
    }

    /**
     * The created SBP-binding payment: an SBP payment, with the link that opens the binding's bank
     * app (PaymentCallbackAdapter 14 reads it and fails on a missing link).
     */
    public final SbpPaymentInfo mapToPaymentWithSbpBinding(PaymentDto dto) {
        return (SbpPaymentInfo) new PaymentCallbackAdapter(new PaymentResponseMapper(source), 14).invoke(dto);
    }
}

/*
 * Starts a payment with a new card and returns the result as a Single. The constructor rejects any
 * null collaborator. createPaymentWithNewCard first marks the payment as opened and, when an
 * invoice id is given, emits a PaymentStarted event. It then asks the purchase helper to start a
 * CARD purchase with success and fail redirect URLs and the current theme, and sends the request
 * through the helper's client. Finally it parses the network result into a payment DTO, maps that
 * to a new-card payment and passes it through PurchaseIdValidator.
 */
package app.payment;

import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.SdkTheme;
import ru.rustore.sdk.pay.model.Url;

import app.installation.Helper;
import io.reactivex.rxjava3.core.Single;

public final class NewCardPaymentUseCase {
    public final CheckoutSession session;
    public final ScreenHolder2 screenHolder;
    public final ResultHolder3 resultHolder;
    public final PaySheetAnalytics analytics;
    public final ViewModelHolder viewModelHolder;
    public final StateWrapper stateWrapper;
    public final CrashReporterHolder sessionHolder;

    public NewCardPaymentUseCase(ViewModelHolder viewModelHolder, ResultHolder3 resultHolder, CrashReporterHolder sessionHolder, CheckoutSession checkoutSession, StateWrapper stateWrapper, PaySheetAnalytics paySheetAnalytics, ScreenHolder2 screenHolder2) {
        // Each getClass call throws NullPointerException for a null argument, so no use case is
        // built with a missing collaborator.
        checkoutSession.getClass();
        screenHolder2.getClass();
        resultHolder.getClass();
        paySheetAnalytics.getClass();
        viewModelHolder.getClass();
        stateWrapper.getClass();
        sessionHolder.getClass();
        this.session = checkoutSession;
        this.screenHolder = screenHolder2;
        this.resultHolder = resultHolder;
        this.analytics = paySheetAnalytics;
        this.viewModelHolder = viewModelHolder;
        this.stateWrapper = stateWrapper;
        this.sessionHolder = sessionHolder;
    }

    public final Single createPaymentWithNewCard(PurchaseId purchaseId, InvoiceId invoiceId) {
        // purchaseId must be non-null; invoiceId may be null.
        purchaseId.getClass();
        ViewModelHolder viewModelHolder = this.viewModelHolder;
        // These state changes happen at call time, before anything subscribes to the returned
        // Single. Calling this method without subscribing still marks the payment opened and may
        // emit PaymentStarted.
        viewModelHolder.viewModel = PaymentOpened.instance;
        // With no invoice id, no PaymentStarted event is emitted, because the event takes both
        // ids.
        if (invoiceId != null) {
            PaymentStarted invoice = new PaymentStarted(purchaseId, invoiceId);
            StateWrapper stateWrapper = this.stateWrapper;
            stateWrapper.source.updates.emit(invoice);
        }
        ProductParser repositoryHolder = this.screenHolder.repository;
        Url url = new Url("https://api-m.rustore.ru/payment/redirect/success");
        ProductParser repositoryHolder2 = this.resultHolder.result;
        Url url2 = new Url("https://api-m.rustore.ru/payment/redirect/fail");
        SdkTheme sdkTheme = this.analytics.getTheme();
        CheckoutSession session = this.session;
        PurchaseParser purchaseDtoMapper = session.purchaseParser;
        Helper paymentRepository = purchaseDtoMapper.helper;

        // Builds the start-purchase step for the CARD method with the given purchase id, the two
        // redirect URLs and the theme; the null slots and 9 are passed as they stand.
        Single c = Helper.startPurchase(paymentRepository, null, url, url2, null, sdkTheme, "CARD", purchaseId, 9);
        // Reference to createRequest on the helper's client. The client must be a
        // PaymentRequestFactory, or the cast throws ClassCastException.
        CallableReference repositoryCallback = new CallableReference(1, (PaymentRequestFactory) paymentRepository.client, PaymentRequestFactory.class, "createRequest",
                "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
                0, 8);
        // The chain runs only when the Single is subscribed. The request result is parsed by
        // getPaymentDto, mapped to a new-card payment using the session's dependencies source,
        // then checked by PurchaseIdValidator against the requested purchaseId. An error at any
        // step ends the Single with that error.
        return c.flatMap(repositoryCallback::invoke).map(
                new CallableReference(1, purchaseDtoMapper, PurchaseParser.class, "getPaymentDto",
                        "getPaymentDto(Lru/rustore/sdk/pay/internal/network/NetworkRequestResult;)Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;",
                        0, 12)::invoke).map(
                new PaymentCallbackAdapter(1, new PaymentResponseMapper(session.dependencies.source), PaymentResponseMapper.class, "mapToPaymentWithNewCard",
                        "mapToPaymentWithNewCard(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment$NewCard;",
                        0, 1)::invoke).map(
                new PurchaseIdValidator(purchaseId, this)::invoke);
    }
}

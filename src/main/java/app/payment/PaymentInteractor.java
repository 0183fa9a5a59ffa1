/*
 * Starts a mobile-phone payment for a purchase and returns it as a Single. It first marks the
 * screen state as opened and, if there is a pending invoice, sends a PaymentStarted event. It then
 * builds a purchase request with fixed success and fail redirect URLs and the current SDK theme.
 * Next it sends the request through the request factory, reads the payment DTO from the network
 * result and maps it to a phone-based payment. Finally it passes the outcome through
 * MobilePurchaseCheck, which receives the purchase id and this interactor.
 */
package app.payment;

import app.installation.Helper;
import io.reactivex.rxjava3.core.Single;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.SdkTheme;
import ru.rustore.sdk.pay.model.Url;

public final class PaymentInteractor {
    public final CheckoutSession paymentFacade;
    public final ScreenHolder2 successRedirect;
    public final ResultHolder3 failRedirect;
    public final PaySheetAnalytics themeProvider;
    public final ViewModelHolder state;
    public final StateWrapper eventBus;
    public final CrashReporterHolder resultMapper;

    public PaymentInteractor(ViewModelHolder state, ResultHolder3 failRedirect, CrashReporterHolder resultMapper, CheckoutSession paymentFacade, StateWrapper eventBus, PaySheetAnalytics themeProvider, ScreenHolder2 successRedirect) {
        this.paymentFacade = paymentFacade;
        this.successRedirect = successRedirect;
        this.failRedirect = failRedirect;
        this.themeProvider = themeProvider;
        this.state = state;
        this.eventBus = eventBus;
        this.resultMapper = resultMapper;
    }

    public final Single createPayment(PurchaseId purchaseId, InvoiceId pendingInvoiceId) {
        ViewModelHolder state = this.state;
        // Set at call time, before anything subscribes to the returned Single, so the state
        // changes even if the Single is never subscribed.
        state.viewModel = PaymentOpened.INSTANCE;
        // The start event is sent only when there is a pending invoice; with null, no event goes
        // out.
        if (pendingInvoiceId != null) {
            PaymentStarted event = new PaymentStarted(purchaseId, pendingInvoiceId);
            StateWrapper eventBus = this.eventBus;
            eventBus.source.channel.send(event);
        }
        ProductParser repository = this.successRedirect.repository;
        // These fixed redirect URLs are passed to startPurchase as the success and fail targets.
        Url successUrl = new Url("https://api.example/payment/redirect/success");
        ProductParser failResult = this.failRedirect.result;
        Url failUrl = new Url("https://api.example/payment/redirect/fail");
        SdkTheme theme = this.themeProvider.getTheme();
        CheckoutSession session = this.paymentFacade;
        PurchaseParser parser = session.purchaseParser;
        Helper handle = parser.helper;
        // Builds the request with a "MOBILE" payment type, the purchase id and the current theme,
        // leaving the other two slots null.
        Single request = Helper.startPurchase(handle, null, successUrl, failUrl, null, theme, "MOBILE", purchaseId, 9);
        // Binds createRequest to the helper's target. Because of the cast, the target must be a
        // PaymentRequestFactory.
        CallableReference createRequest = new CallableReference(1, (PaymentRequestFactory) handle.target, PaymentRequestFactory.class, "createRequest",
                "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
                0, 6);
        // The steps run in order: createRequest, then getPaymentDto, then mapToPaymentWithPhone,
        // then MobilePurchaseCheck. Any step that fails ends the Single with that error and skips
        // the later steps.
        return request.flatMap(createRequest::invoke).map(
                new CallableReference(1, parser, PurchaseParser.class, "getPaymentDto",
                "getPaymentDto(Lru/rustore/sdk/pay/internal/network/NetworkRequestResult;)Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;",
                0, 7)::invoke).map(
                new CallableReference(1, new PaymentResponseMapper(session.dependencies.source), PaymentResponseMapper.class, "mapToPaymentWithPhone",
                "mapToPaymentWithPhone(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment$MobilePhone;",
                0, 27)::invoke).map(new MobilePurchaseCheck(purchaseId, this)::invoke);
    }
}

/*
 * Connects the payment sheet screen to the service registry. It checks that an active product
 * request exists before it reads purchase state or logs the sheet load. It turns each final
 * purchase result into a completed, failed or cancelled event. handleEvent emits that event and
 * then the raw result on two channels, then clears the result listener and marks the view model
 * holder cleared.
 */
package app.payment;

import androidx.lifecycle.ViewModel;

import java.util.Objects;

import ru.rustore.sdk.pay.model.RuStorePaymentException;

public final class PaymentViewModel extends ViewModel {
    public final ServiceRegistry container;

    public PaymentViewModel() {
        AsyncResultHolder registryField = ServiceRegistry.instanceHolder;
        ServiceRegistry registry = ed.SingleOperators.getRegistry();
        this.container = registry;
    }

    /**
     * Gives the mapper the current purchase state when a product request is active. Otherwise it
     * reports an error through the crash reporter and gives the mapper null, so the mapper must
     * accept null.
     */
    public final Object checkActivePurchase(qb.Mapper mapper) {
        Object state;
        ServiceRegistry registry = this.container;
        ProductRequest activeProductRequest = (ProductRequest) ((ScreenHolder3) registry.screenHolderLazy.getValue()).screenStore.data.productRequest;
        if (activeProductRequest != null) {
            state = ((PaymentStateHolder) registry.paymentStateHolderLazy.getValue()).store.state.purchase;
        } else if (activeProductRequest == null) {
            CrashReporterHolder errorReporter = (CrashReporterHolder) registry.sessionHolderLazy.getValue();
            ce.CrashReporter.report(errorReporter.session, com.bumptech.glide.e.f(null, 3, errorReporter));
            state = null;
        } else {
            vf.Assertions.unreachable();
            return null;
        }
        return mapper.invoke(state);
    }

    /**
     * Sends "paySheetLoad" with the config's params only while a product request is active. With
     * none it throws RuStorePayInvalidActivePurchase without declaring it.
     */
    public final void logSheetLoad() {
        ServiceRegistry registry = this.container;
        ProductRequest activeProductRequest = (ProductRequest) ((ScreenHolder3) registry.screenHolderLazy.getValue()).screenStore.data.productRequest;
        if (activeProductRequest != null) {
            PaySheetLoadAnalytics configHolder = (PaySheetLoadAnalytics) registry.configHolderLazy.getValue();
            configHolder.sender.send("paySheetLoad", configHolder.paramsProvider.buildParams());
        } else if (activeProductRequest == null) {
            throw sneakyThrow(new RuStorePaymentException.RuStorePayInvalidActivePurchase(null, null, 3, null));
        }
    }

    public final void handleEvent(PurchaseResult purchaseResult) {
        ServiceRegistry registry = this.container;
        // The args and the result must both be non-null, and these checks fail before any event is
        // built.
        CheckoutScreenArgs checkoutScreenArgs = (CheckoutScreenArgs) registry.checkoutScreenArgsLazy.getValue();
        Objects.requireNonNull(checkoutScreenArgs);
        Objects.requireNonNull(purchaseResult);
        Object event;
        // Both success types become PurchaseCompleted and both failure types become
        // FailedPurchase. Both cancellation types become PurchaseCancelled, which carries only
        // the purchase id.
        if (purchaseResult instanceof Success) {
            // The two success types keep their data in different classes, but each gives a
            // purchase id and an invoice id.
            ApplicationPurchase data = ((Success) purchaseResult).value;
            event = new PurchaseCompleted(data.purchaseId, data.invoiceId);
        } else if (purchaseResult instanceof Success2) {
            Purchase data2 = ((Success2) purchaseResult).value;
            event = new PurchaseCompleted(data2.purchaseId, data2.invoiceId);
        } else if (purchaseResult instanceof PaymentFailure) {
            PaymentFailure paymentFailure = (PaymentFailure) purchaseResult;
            event = new FailedPurchase(paymentFailure.purchaseId, paymentFailure.invoiceId);
        } else if (purchaseResult instanceof PurchaseFailure) {
            PurchaseFailure purchaseFailure = (PurchaseFailure) purchaseResult;
            event = new FailedPurchase(purchaseFailure.purchaseId, purchaseFailure.invoiceId);
        } else if (purchaseResult instanceof CancelledPurchase) {
            event = new PurchaseCancelled(((CancelledPurchase) purchaseResult).purchaseId);
        } else if (purchaseResult instanceof Cancelled) {
            event = new PurchaseCancelled(((Cancelled) purchaseResult).purchaseId);
        } else {
            // An unlisted result type reaches the unreachable assertion; if that returns, nothing
            // is emitted or cleared.
            vf.Assertions.unreachable();
            return;
        }
        // The mapped event is emitted on the callbacks channel before the raw result is emitted on
        // the config channel.
        StateWrapper stateWrapper = checkoutScreenArgs.callbacks;
        Objects.requireNonNull(stateWrapper);
        stateWrapper.source.channel.emit(event);
        StateHolder stateHolder = checkoutScreenArgs.config;
        Objects.requireNonNull(stateHolder);
        stateHolder.source.channel.emit(purchaseResult);
        ((ResultHolder) registry.resultHolderLazy.getValue()).result.listener = null;
        ((ViewModelHolder) registry.viewModelHolderLazy.getValue()).viewModel = ViewModelState.CLEARED;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

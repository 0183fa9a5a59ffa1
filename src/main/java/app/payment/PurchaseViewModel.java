/*
 * Builds the outcome state for a finished purchase: the constructor maps the incoming
 * PurchaseResult to a PaymentResult kept in resultHolder and exposed through resultFlow, reports
 * the outcome to analytics, stores a PaymentFinished in the shared ViewModelHolder and clears the
 * current selection. Shared state comes from the ServiceRegistry resolved at construction, which
 * the helper methods also read. For successful payments scheduleStatusCheck starts a delayed
 * receipt-state request whose result reaches ExitTimeoutLambda on the main scheduler;
 * pendingSubscription holds only the latest request and onCleared disposes it.
 */
package app.payment;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.checks.Assertions;
import app.collections.CollectionUtils;
import app.collections.ListUtils;
import java.util.concurrent.TimeUnit;
import crash.CrashReporter;
import app.deferred.DeferredValue;
import io.reactivex.rxjava3.disposables.Disposable;
import app.events.Dispatcher;
import app.reactive.schedulers.PurchaseSchedulers;
import io.reactivex.rxjava3.core.Single;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.PurchaseType;
import ru.rustore.sdk.pay.model.RuStorePaymentException;

public final class PurchaseViewModel extends ViewModel {

    // Network error codes after which no retry is offered.
    public static final List networkRetryCodes = ListUtils.listOf(new String[]{
            "4000019", "4000020", "4000021", "4010004"
    });

    /**
     * Registry of shared providers obtained once from ASYNC_RESULT_HOLDER; the constructor and the
     * helpers read all screen, session and selection state through it.
     */
    public final ServiceRegistry appState;
    /**
     * Holds the PaymentResult built in the constructor; the constructor reads it back through
     * value for analytics and status checks.
     */
    public final DeferredValue resultHolder;
    public final Dispatcher resultFlow;
    /**
     * The delayed status request in flight, or null; each scheduleStatusCheck call replaces it.
     */
    public Disposable pendingSubscription;

    public PurchaseViewModel(PurchaseResult purchaseResult) {
        PaymentResult error;
        this.appState = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        // Session kind comes from the current user's repository logger reference: a WebSession, an
        // AuthorizedSession, or neither, and only neither counts as unauthorised.
        boolean isWebSession = this.appState.currentUserSource.getValue().repository.logger.reference.get() instanceof WebSession;
        boolean isUnauthorized = !isWebSession && !(this.appState.currentUserSource.getValue().repository.logger.reference.get() instanceof AuthorizedSession);
        // isSandbox takes the enabled flag of isCacheEnabled() and is passed into each result
        // built below.
        boolean isSandbox = this.appState.settingsFlagProvider.getValue().isCacheEnabled().enabled;

        // error receives the mapped PaymentResult for every outcome, successes included; each
        // branch chooses the subtype by the result's class, and an unmatched class fails the
        // assertion.
        if (purchaseResult instanceof Success) {
            ApplicationPurchase applicationPurchase = ((Success) purchaseResult).purchase;
            error = new ApplicationPurchaseSuccess(applicationPurchase, isSandbox);
        } else if (purchaseResult instanceof Success2) {
            Purchase product = ((Success2) purchaseResult).product;
            boolean isShowSuggestedRule = whiteLabelEnabled();
            User user = this.appState.currentUserSource.getValue().getCurrentDetails();
            // GooglePayMethod is the default action, replaced only when the pay sheet config is
            // enabled and the method state offers a positive amount.
            PaymentAction paymentAction = GooglePayMethod.INSTANCE;
            if (this.appState.paySheetConfigProvider.getValue().getConfig().isEnabled()) {
                EventMarker enginePayment = this.appState.screenHolder.getValue().options;
                MethodState state = enginePayment != null ? enginePayment.methodState : null;
                int maxDiscount;
                // Example: Accrual with availableWithdrawalCount 150 gives
                // MaxDiscountPaymentAction(150); PendingAccrual with amount 0, or no screen
                // options at all, keeps GooglePayMethod.
                if (state instanceof Accrual) {
                    maxDiscount = ((Accrual) state).availableWithdrawalCount;
                } else if (state instanceof PendingAccrual) {
                    maxDiscount = ((PendingAccrual) state).amount;
                } else if (state instanceof MethodNone || state instanceof WithdrawLocked || state instanceof MethodUnavailable || state == null) {
                    maxDiscount = 0;
                } else {
                    // Unlisted method states fail the assertion, and throw null ends the
                    // constructor with a NullPointerException if fail returns.
                    Assertions.fail();
                    throw null;
                }
                if (maxDiscount > 0) {
                    paymentAction = new MaxDiscountPaymentAction(maxDiscount);
                }
            }
            error = new ProductPurchaseSuccess(product, isUnauthorized, isSandbox, isShowSuggestedRule, user, paymentAction);
        } else if (purchaseResult instanceof PaymentFailure) {
            PaymentFailure paymentFailure = (PaymentFailure) purchaseResult;
            Throwable throwable = paymentFailure.getCause();
            if (throwable instanceof BankAppNotFoundException) {
                error = new ApplicationBankAppError(isSandbox, ((BankAppNotFoundException) throwable).getBankName());
            } else {
                // Retry is withheld only for a network exception whose code is in
                // networkRetryCodes: code 4000020 gives canRetry false, while any other code or
                // exception type gives true.
                boolean canRetry = (throwable instanceof RuStorePaymentException.RuStorePaymentNetworkException) && CollectionUtils.contains(networkRetryCodes, ((RuStorePaymentException.RuStorePaymentNetworkException) throwable).getCode()) ? false : true;
                error = new ApplicationPurchaseFailure(paymentFailure, canRetry, isSandbox);
            }
        } else if (purchaseResult instanceof PurchaseFailure) {
            PurchaseFailure purchaseFailure = (PurchaseFailure) purchaseResult;
            Throwable err = purchaseFailure.getCause();
            if (err instanceof BankAppNotFoundException) {
                String bankAppPackageName = ((BankAppNotFoundException) err).getBankName();
                boolean bankAuth = whiteLabelEnabled();
                User sessionUser = this.appState.currentUserSource.getValue().getCurrentDetails();
                error = new ProductBankAppError(isSandbox, purchaseFailure, bankAppPackageName, bankAuth, sessionUser);
            } else {
                // Same retry rule as the application branch, written with negations instead of a
                // ternary.
                boolean canRetry = !(err instanceof RuStorePaymentException.RuStorePaymentNetworkException) || !CollectionUtils.contains(networkRetryCodes, ((RuStorePaymentException.RuStorePaymentNetworkException) err).getCode());
                boolean bankAuth = whiteLabelEnabled();
                User sessionUser = this.appState.currentUserSource.getValue().getCurrentDetails();
                error = new ProductPurchaseFailure(purchaseFailure, canRetry, isSandbox, bankAuth, sessionUser);
            }
        } else if (purchaseResult instanceof CancelledPurchase) {
            // A cancellation is treated as an unhandled result here: it is reported to the crash
            // reporter and then shown as a retryable failure whose cause is that exception.
            IllegalStateException exception = new IllegalStateException("Incorrect or unhandled type of purchase result: " + purchaseResult);
            CrashReporterHolder errorHolder = appState.crashReporterHolder.getValue();
            CrashReporter.report(errorHolder.session, exception);
            CancelledPurchase cancelledPurchase = (CancelledPurchase) purchaseResult;
            PaymentFailure paymentFailure = new PaymentFailure(cancelledPurchase.purchaseId, null, cancelledPurchase.purchaseType, exception);
            error = new ApplicationPurchaseFailure(paymentFailure, true, isSandbox);
        } else if (purchaseResult instanceof Cancelled) {
            // As above for the product flow: the cancellation becomes a PurchaseFailure holding
            // only the ids, types, sandbox flag and exception, shown as retryable.
            Cancelled cancelled = (Cancelled) purchaseResult;
            IllegalStateException exception2 = new IllegalStateException("Incorrect or unhandled type of purchase result: " + cancelled);
            CrashReporterHolder errorHolder2 = appState.crashReporterHolder.getValue();
            CrashReporter.report(errorHolder2.session, exception2);
            PurchaseFailure purchaseFailure2 = new PurchaseFailure(null, cancelled.purchaseId, null, null, null, cancelled.purchaseType, isSandbox, cancelled.productType, exception2);
            boolean bankAuth2 = whiteLabelEnabled();
            User sessionUser2 = this.appState.currentUserSource.getValue().getCurrentDetails();
            error = new ProductPurchaseFailure(purchaseFailure2, true, isSandbox, bankAuth2, sessionUser2);
        } else {
            Assertions.fail();
            throw null;
        }

        this.resultHolder = new DeferredValue(error);
        this.resultFlow = new Dispatcher(resultHolder, 15);

        // The purchase type comes from the current selection, not the result: UpdatableState,
        // checked first, uses the selected product, PurchaseStatusResult the selected application;
        // it stays null when nothing is selected.
        PurchaseType purchaseType = null;

        if (purchaseResult instanceof UpdatableState) {
            Purchase product2 = this.appState.paymentStateHolder.getValue().state.selection.current;
            if (product2 != null) {
                purchaseType = product2.type;
            }
        } else if (purchaseResult instanceof PurchaseStatusResult) {
            ApplicationPurchase applicationPurchase2 = this.appState.paymentStateHolder.getValue().state.selection.application;
            if (applicationPurchase2 != null) {
                purchaseType = applicationPurchase2.purchaseType;
            }
        } else {
            Assertions.fail();
            throw null;
        }

        // With a selected type the result is rebuilt carrying it; without one, or for any other
        // result class, the original object is published unchanged.
        PurchaseResult resultCopy = purchaseResult;
        if (purchaseType != null) {
            if (purchaseResult instanceof Success2) {
                resultCopy = new Success2(Purchase.copy(((Success2) purchaseResult).product, purchaseType, null, 495));
            } else if (purchaseResult instanceof PurchaseFailure) {
                resultCopy = PurchaseFailure.copy((PurchaseFailure) purchaseResult, purchaseType, null, 479);
            } else if (purchaseResult instanceof Cancelled) {
                Cancelled cancelled2 = (Cancelled) purchaseResult;
                resultCopy = new Cancelled(cancelled2.purchaseId, purchaseType, cancelled2.productType);
            } else if (purchaseResult instanceof Success) {
                resultCopy = new Success(ApplicationPurchase.copy(((Success) purchaseResult).purchase, purchaseType, null, 23));
            } else if (purchaseResult instanceof PaymentFailure) {
                PaymentFailure paymentFailure2 = (PaymentFailure) purchaseResult;
                resultCopy = new PaymentFailure(paymentFailure2.getPurchaseId(), paymentFailure2.getInvoiceId(), purchaseType, paymentFailure2.getCause());
            } else if (purchaseResult instanceof CancelledPurchase) {
                resultCopy = new CancelledPurchase(((CancelledPurchase) purchaseResult).purchaseId, purchaseType);
            }
        }

        ViewModelHolder viewModelHolder = this.appState.viewModelHolder.getValue();
        // The PaymentFinished stored in the registry's ViewModelHolder carries the result with the
        // selected purchase type, while resultHolder keeps the PaymentResult mapped from the
        // original.
        viewModelHolder.viewModel = new PaymentFinished(resultCopy);

        String couponId = null;
        int useConditionType;

        // Successes report coupon and prices, failures the cause's message and described error;
        // bank-app errors match no branch and are not reported.
        PaymentResult resultValue = (PaymentResult) this.resultHolder.value;
        if (resultValue instanceof ApplicationPurchaseSuccess) {
            ApplicationPurchase applicationPurchase3 = ((ApplicationPurchaseSuccess) resultValue).purchase;
            UserCoupon selected = findSelectedPurchase();
            if (selected != null) {
                couponId = selected.id;
            }
            UserCoupon selected2 = findSelectedPurchase();
            // Without a selected coupon couponId stays null and useConditionType is 0.
            useConditionType = selected2 != null ? selected2.useConditionType : 0;
            PurchaseAnalytics analytics = this.appState.analytics.getValue();
            ApplicationDetails purchaseInfo = applicationPurchase3.applicationInfo.details;
            // Application purchases use the fixed type code 3 and pass null where product
            // purchases pass their purchaseType.
            analytics.reportPurchase(couponId, useConditionType, 3, applicationPurchase3.invoiceId, applicationPurchase3.purchaseId, null, purchaseInfo.originalPrice, purchaseInfo.totalPrice);
            scheduleStatusCheck(3, applicationPurchase3.invoiceId, applicationPurchase3.purchaseId);
        } else if (resultValue instanceof ProductPurchaseSuccess) {
            Purchase product3 = ((ProductPurchaseSuccess) resultValue).product;
            int pTypeTransformed = PaymentUtils.toTypeCode(product3.productType);
            UserCoupon selected3 = findSelectedPurchase();
            if (selected3 != null) {
                couponId = selected3.id;
            }
            UserCoupon selected4 = findSelectedPurchase();
            useConditionType = selected4 != null ? selected4.useConditionType : 0;
            PurchaseAnalytics analytics2 = this.appState.analytics.getValue();
            DiscountInfo priceDetails = priceDetails(product3);
            analytics2.reportPurchase(couponId, useConditionType, pTypeTransformed, product3.invoiceId, product3.purchaseId, product3.purchaseType, priceDetails.getOriginalPrice(), priceDetails.getTotalPrice());
        } else if (resultValue instanceof ApplicationPurchaseFailure) {
            PurchaseAnalytics analytics3 = this.appState.analytics.getValue();
            ApplicationPurchaseFailure applicationPurchaseFailure = (ApplicationPurchaseFailure) resultValue;
            PaymentFailure paymentFailure4 = applicationPurchaseFailure.failure;
            analytics3.reportFailure(3, paymentFailure4.getInvoiceId(), paymentFailure4.getPurchaseId(), paymentFailure4.getCause().getMessage(), PaymentUtils.describeError(applicationPurchaseFailure.failure.getCause()));
        } else if (resultValue instanceof ProductPurchaseFailure) {
            Purchase product4 = this.appState.paymentStateHolder.getValue().state.selection.current;
            PurchaseAnalytics analytics4 = this.appState.analytics.getValue();
            // The failure's type code falls back to 0 when no product is selected or it has no
            // productType.
            int i4 = 0;
            if (product4 != null) {
                ProductType productType = product4.productType;
                if (productType != null) {
                    i4 = PaymentUtils.toTypeCode(productType);
                }
            }
            ProductPurchaseFailure productPurchaseFailure = (ProductPurchaseFailure) resultValue;
            PurchaseFailure purchaseFailure2 = productPurchaseFailure.failure;
            analytics4.reportFailure(i4, purchaseFailure2.getInvoiceId(), purchaseFailure2.getPurchaseId(), purchaseFailure2.getCause().getMessage(), PaymentUtils.describeError(productPurchaseFailure.failure.getCause()));
        }

        // Clears the current selection of the config holder's data source once the outcome has
        // been mapped, published and reported.
        this.appState.configHolder.getValue().dataSource.selection.current = null;

        PaymentResult statusResult = (PaymentResult) this.resultHolder.value;

        // Only successes schedule a status check here: application purchases always, with type 3,
        // product purchases only when the session was not unauthorised.
        if (statusResult instanceof ApplicationPurchaseSuccess) {
            ApplicationPurchase applicationPurchase4 = ((ApplicationPurchaseSuccess) statusResult).purchase;
            scheduleStatusCheck(3, applicationPurchase4.invoiceId, applicationPurchase4.purchaseId);
            return;
        }
        if (statusResult instanceof ProductPurchaseSuccess) {
            ProductPurchaseSuccess productPurchaseSuccess = (ProductPurchaseSuccess) statusResult;
            if (!productPurchaseSuccess.userUnauthorized) {
                scheduleStatusCheck(
                        PaymentUtils.toTypeCode(productPurchaseSuccess.product.productType),
                        productPurchaseSuccess.product.invoiceId,
                        productPurchaseSuccess.product.purchaseId
                );
            }
        }
    }

    /**
     * The white-label flag of the session's branding (the token holder's PurchaseBranding); false
     * before the session has given one.
     */
    public final boolean whiteLabelEnabled() {
        PurchaseBranding branding = this.appState.tokenRequestHolder.getValue().state.token;
        return branding != null && branding.whiteLabelEnabled;
    }

    /**
     * The product's prices: those of the last discount answer, or without one the product's own
     * price as both (a subscription carries no single price, so 0).
     */
    public final DiscountInfo priceDetails(Purchase product) {
        EventMarker options = this.appState.screenHolder.getValue().options;
        if (options != null) {
            return options.priceInfo;
        }
        long price = product.productDetails instanceof SimpleProductInfo ? ((SimpleProductInfo) product.productDetails).originalPrice.getValue() : 0;
        // Example: a SimpleProductInfo priced 19900 yields original and total 19900, with 0 and an
        // empty list for the remaining fields.
        return new DiscountInfo(price, price, 0, new ArrayList());
    }

    /**
     * Returns the coupon chosen on the current screen options: for SelectionSelected the first
     * coupon whose feature is SdkPayFeature, for CancellationUnavailable the coupon whose id
     * matches the first selected one; the available, unavailable and no-coupon states, missing
     * options and unlisted states (after Assertions.fail, if it returns) give null.
     */
    public final UserCoupon findSelectedPurchase() {
        EventMarker enginePayment = this.appState.screenHolder.getValue().options;
        if (enginePayment == null) {
            return null;
        }
        CouponsState state = enginePayment.couponState;

        if (state instanceof SelectionSelected) {
            ArrayList arrayList = ((SelectionSelected) state).all;
            for (int i = 0; i < arrayList.size(); i++) {
                UserCoupon coupon = (UserCoupon) arrayList.get(i);
                if (coupon.feature instanceof SdkPayFeature) {
                    return coupon;
                }
            }
        } else if (state instanceof CancellationUnavailable) {
            SelectedCoupon2 selectedCoupon = (SelectedCoupon2) CollectionUtils.firstOrNull(((CancellationUnavailable) state).selectedCoupons);
            if (selectedCoupon != null) {
                ArrayList arrayList2 = ((CancellationUnavailable) state).coupons;
                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                    UserCoupon coupon2 = (UserCoupon) arrayList2.get(i2);
                    if (coupon2.id.equals(selectedCoupon.id)) {
                        return coupon2;
                    }
                }
            }
        } else if (state instanceof SelectionAvailable || state instanceof SelectionUnavailable || state instanceof NoCoupons) {
            return null;
        } else {
            Assertions.fail();
        }
        return null;
    }

    /**
     * Subscribes ExitTimeoutLambda with this view model and the ids. The new subscription replaces
     * the one in pendingSubscription, which is disposed first.
     */
    public final void scheduleStatusCheck(int paymentType, InvoiceId invoiceId, PurchaseId purchaseId) {
        if (this.pendingSubscription != null) this.pendingSubscription.dispose();
        // The callable invokes RECEIPT_STATE on the io scheduler, its result is delayed 3000 ms
        // and then delivered on the main scheduler to ExitTimeoutLambda with the type code and
        // ids.
        this.pendingSubscription =
                Single.fromCallable(() -> (kotlin.Unit) ProviderFactory.RECEIPT_STATE.invoke())
                        .delay(3000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(PurchaseSchedulers.io())
                        .observeOn(PurchaseSchedulers.main())
                        .subscribe(new ExitTimeoutLambda(this, paymentType, invoiceId, purchaseId)::invoke);
    }

    @Override
    public final void onCleared() {
        // Disposing here stops the delayed callback, which holds this view model, from running
        // after the view model is cleared.
        Disposable disposable = this.pendingSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        super.onCleared();
    }
}

/*
 * Reacts to an action on an application, product or subscription purchase state, but only when
 * that state holds a CouponSelection. If the selection is locked, or an application or product
 * purchase is in progress, it only emits DefaultAction.INSTANCE through actionHandler. Otherwise
 * it first pushes a copy of the state with CouponsEmpty as its coupon state. It then runs a
 * two-stage Single built from a PurchaseRequest and the ScreenHolder, observed on
 * PurchaseSchedulers.main(). Results go to a CouponSelectionAction, errors to a per-branch
 * callback wrapped in ResultErrorAdapter, and the Disposable to disposableCallback.
 */
package app.payment;

import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.PurchaseId;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import app.reactive.schedulers.PurchaseSchedulers;

public final class PaymentActionHandler {
    /**
     * The ScreenHolder passed to both request stages in every branch. The constructor guarantees
     * it is non-null.
     */
    public final ScreenHolder repository;
    /**
     * This is only null-checked before each request. The PurchaseRequest itself comes from the
     * static PurchaseRequestFactory.create.
     */
    public final PurchaseRequestFactory useCase;
    public final PaymentAnalytics analytics;

    /**
     * Each dependency is required: a null one throws NullPointerException from getClass before any
     * field is assigned.
     */
    public PaymentActionHandler(ScreenHolder repository, PurchaseRequestFactory useCase, PaymentAnalytics analytics) {
        repository.getClass();
        useCase.getClass();
        analytics.getClass();
        this.repository = repository;
        this.useCase = useCase;
        this.analytics = analytics;
    }

    /**
     * Only the three state types below are handled, and only when their coupon state is a
     * CouponSelection. Any other input returns without calling viewModelMapper, actionHandler or
     * disposableCallback. Each mapper is called with one argument: the new state,
     * DefaultAction.INSTANCE, or the request's Disposable.
     */
    public final void handleAction(
            PaymentMarker callback,
            functions.Mapper viewModelMapper,
            functions.Mapper actionHandler,
            functions.Mapper disposableCallback
    ) {
        // A null state fails here with NullPointerException before any branch runs.
        callback.getClass();
        if (callback instanceof ApplicationPurchaseState) {
            ApplicationPurchaseState previousState = (ApplicationPurchaseState) callback;
            CouponSelectionState couponState = previousState.couponState;
            if (couponState instanceof CouponSelection) {
                InvoiceId invoiceId = previousState.purchase.invoiceId;
                CouponSelection couponSelection = (CouponSelection) couponState;
                // A locked selection or an in-progress purchase only emits DefaultAction.INSTANCE,
                // with no state copy and no request. For example, locked=false with
                // inProgress=true still returns here.
                if (isLocked(couponSelection) || previousState.inProgress) {
                    actionHandler.invoke(DefaultAction.INSTANCE);
                    return;
                } else {
                    // The cleared state is emitted before the request is built or subscribed. The
                    // listVisible flag carries over, so a selection with listVisible=true becomes
                    // CouponsEmpty(true).
                    viewModelMapper.invoke(ApplicationPurchaseState.copy(
                            previousState,
                            null,
                            new CouponsEmpty(couponSelection.listVisible),
                            null,
                            null,
                            null,
                            253
                    ));
                    PurchaseRequestFactory purchaseUseCase = this.useCase;
                    PurchaseId purchaseId = previousState.purchase.purchaseId;
                    defaults.EmptyValue paymentMethod = defaults.EmptyValue.INSTANCE;
                    PaymentListener callback2 = previousState.listener;
                    purchaseUseCase.getClass();
                    // The request carries the purchase id, defaults.EmptyValue.INSTANCE and the
                    // state's listener. The same request object feeds both stages below.
                    PurchaseRequest usePaymentBundle = PurchaseRequestFactory.create(purchaseId, paymentMethod, callback2);
                    // The error callback gets previousState, which is the state from before the
                    // coupon was cleared, together with the invoice id and both mappers.
                    ApplicationCouponCallback onError = new ApplicationCouponCallback(viewModelMapper, previousState, actionHandler, this, invoiceId);
                    CouponUiModel coupon = couponSelection.selectedCoupon;
                    String couponId = coupon.id;
                    int useConditionType = coupon.useConditionType;
                    InvoiceId purchaseInvoice = invoiceId;

                    ScreenHolder screen = this.repository;
                    screen.getClass();

                    PaymentStepLambda couponSourceLambda = new PaymentStepLambda(1, screen, usePaymentBundle);
                    // fromCallable defers the first stage until the subscribe below. flatMap then
                    // feeds its result to the second stage, so the stages run in order and an
                    // error in the first skips the second.
                    Single firstStage = Single.fromCallable(couponSourceLambda::invoke);

                    PayActionLambda applyCouponLambda = new PayActionLambda(4, screen, usePaymentBundle);
                    Single mappedStage = firstStage.flatMap(applyCouponLambda::invoke);

                    // Both the success and error signals are delivered through
                    // PurchaseSchedulers.main().
                    Single<Object> networkRequest = mappedStage.observeOn(PurchaseSchedulers.main());

                    ResultErrorAdapter callbackAdapter = new ResultErrorAdapter(onError, 2);
                    // The application branch passes the constant 3 where the other branches pass
                    // PaymentUtils.productType(kind). 3 is the code that
                    // PaymentMethodsAnalyticsParams.toString prints as APPLICATION.
                    CouponSelectionAction nextStep = new CouponSelectionAction(this, couponId, 3, purchaseInvoice, useConditionType, 1);
                    Disposable disposable = networkRequest.subscribe(nextStep::invoke, callbackAdapter::invoke);
                    // The caller receives the Disposable. Disposing it stops delivery of the
                    // pending result or error.
                    disposableCallback.invoke(disposable);
                    return;
                }
            }
        } else if (callback instanceof ProductPurchaseState) {
            ProductPurchaseState previousState = (ProductPurchaseState) callback;
            Purchase product = previousState.product;
            CouponSelectionState couponState = previousState.couponState;
            if (couponState instanceof CouponSelection) {
                // Unlike the application branch, the product-type code here comes from the product
                // kind. The error callback and the next step share it.
                int paymentMethodKind = PaymentUtils.productType(product.kind);
                InvoiceId purchaseInvoice = product.invoiceId;
                CouponSelection selectedState = (CouponSelection) couponState;
                // This is the same gate as the application branch: locked or inProgress yields
                // DefaultAction only.
                if (isLocked(selectedState) || previousState.inProgress) {
                    actionHandler.invoke(DefaultAction.INSTANCE);
                    return;
                } else {
                    viewModelMapper.invoke(ProductPurchaseState.copy(
                            previousState,
                            null,
                            new CouponsEmpty(selectedState.listVisible),
                            null,
                            null,
                            null,
                            null,
                            4093));
                    PurchaseRequestFactory purchaseUseCase = this.useCase;
                    PurchaseId purchaseId = product.purchaseId;
                    defaults.EmptyValue paymentMethod = defaults.EmptyValue.INSTANCE;
                    PaymentListener callback2 = previousState.listener;
                    purchaseUseCase.getClass();
                    PurchaseRequest usePaymentBundle = PurchaseRequestFactory.create(purchaseId, paymentMethod, callback2);
                    CouponUiModel coupon = selectedState.selectedCoupon;
                    String couponId = coupon.id;
                    int useConditionType = coupon.useConditionType;

                    ScreenHolder screen = this.repository;
                    screen.getClass();
                    PaymentStepLambda couponSourceLambda = new PaymentStepLambda(1, screen, usePaymentBundle);
                    Single firstStage = Single.fromCallable(couponSourceLambda::invoke);
                    PayActionLambda applyCouponLambda = new PayActionLambda(4, screen, usePaymentBundle);
                    Single mappedStage = firstStage.flatMap(applyCouponLambda::invoke);
                    Single<Object> networkRequest = mappedStage.observeOn(PurchaseSchedulers.main());
                    // CouponApplyCallback receives the product-type code as well as the invoice
                    // id, unlike ApplicationCouponCallback.
                    CouponApplyCallback onError = new CouponApplyCallback(viewModelMapper, previousState, actionHandler, this, paymentMethodKind, purchaseInvoice);
                    ResultErrorAdapter callbackAdapter = new ResultErrorAdapter(onError, 2);
                    CouponSelectionAction nextStep = new CouponSelectionAction(this, couponId, paymentMethodKind, purchaseInvoice, useConditionType, 1);
                    Disposable disposable = networkRequest.subscribe(nextStep::invoke, callbackAdapter::invoke);
                    disposableCallback.invoke(disposable);
                    return;
                }
            }
        } else if (callback instanceof SubscriptionPurchaseContent) {
            // Subscription content exposes its product, coupon state and listener through getters,
            // not fields.
            SubscriptionPurchaseContent previousState = (SubscriptionPurchaseContent) callback;
            Purchase product = previousState.getProductPurchase();
            CouponSelectionState couponState = previousState.getCouponState();
            if (couponState instanceof CouponSelection) {
                int paymentMethodKind = PaymentUtils.productType(product.kind);
                InvoiceId invoiceId = product.invoiceId;
                CouponSelection couponSelection = (CouponSelection) couponState;
                // Only the lock is checked here, with no inProgress test, so any selection that is
                // not locked starts a request.
                if (isLocked(couponSelection)) {
                    actionHandler.invoke(DefaultAction.INSTANCE);
                    return;
                } else {
                    // Besides the CouponsEmpty swap, this copy passes false as its sixth argument,
                    // where the other two branches pass null.
                    viewModelMapper.invoke(SubscriptionPurchaseContent.copy(
                            previousState,
                            null,
                            new CouponsEmpty(couponSelection.listVisible),
                            null,
                            null,
                            false,
                            null,
                            4093));
                    PurchaseRequestFactory purchaseUseCase = this.useCase;
                    PurchaseId purchaseId = product.purchaseId;
                    defaults.EmptyValue paymentMethod = defaults.EmptyValue.INSTANCE;
                    PaymentListener callback2 = previousState.getListener();
                    purchaseUseCase.getClass();
                    PurchaseRequest usePaymentBundle = PurchaseRequestFactory.create(purchaseId, paymentMethod, callback2);
                    CouponUiModel coupon = couponSelection.selectedCoupon;
                    String couponId = coupon.id;
                    int useConditionType = coupon.useConditionType;
                    ScreenHolder screen = this.repository;
                    screen.getClass();
                    PaymentStepLambda couponSourceLambda = new PaymentStepLambda(1, screen, usePaymentBundle);
                    Single firstStage = Single.fromCallable(couponSourceLambda::invoke);
                    PayActionLambda applyCouponLambda = new PayActionLambda(4, screen, usePaymentBundle);
                    Single mappedStage = firstStage.flatMap(applyCouponLambda::invoke);
                    Single<Object> networkRequest = mappedStage.observeOn(PurchaseSchedulers.main());
                    CouponApplyCallback onError = new CouponApplyCallback(viewModelMapper, previousState, actionHandler, this, paymentMethodKind, invoiceId);
                    ResultErrorAdapter callbackAdapter = new ResultErrorAdapter(onError, 2);
                    CouponSelectionAction nextStep = new CouponSelectionAction(this, couponId, paymentMethodKind, invoiceId, useConditionType, 1);
                    Disposable disposable = networkRequest.subscribe(nextStep::invoke, callbackAdapter::invoke);
                    disposableCallback.invoke(disposable);
                }
            }
        }
    }

    /**
     * For example, a CouponSelection with locked=true gives true, and CouponsEmpty gives false
     * whatever its list flag. Types outside the four listed reach Assertions.unreachable(), and
     * false is returned if that call returns.
     */
    public static boolean isLocked(CouponSelectionState state) {
        if (state instanceof CouponSelection) {
            return ((CouponSelection) state).locked;
        }
        if (state instanceof NotSelected) {
            return ((NotSelected) state).locked;
        }
        if (state instanceof NoopCheck || state instanceof CouponsEmpty) {
            return false;
        }
        app.checks.Assertions.unreachable();
        return false;
    }

    /**
     * Returns a new object with listVisible inverted and the other fields carried over, without
     * changing the input. CouponsEmpty and NoopCheck come back as the same instance. Unknown types
     * reach Assertions.unreachable() and then yield null.
     */
    public static CouponSelectionState toggleListVisible(CouponSelectionState state) {
        if (state instanceof CouponSelection) {
            CouponSelection s = (CouponSelection) state;
            return new CouponSelection(!s.listVisible, s.locked, s.selectedCoupon, s.coupons);
        }
        if (state instanceof NotSelected) {
            NotSelected s = (NotSelected) state;
            // NotSelected takes coupons first in its constructor, while CouponSelection takes them
            // last, so the argument order differs between these two lines.
            return new NotSelected(s.coupons, !s.listVisible, s.locked);
        }
        if (state instanceof CouponsEmpty || state instanceof NoopCheck) {
            return state;
        }
        app.checks.Assertions.unreachable();
        return null;
    }
}

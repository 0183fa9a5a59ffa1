/*
 * Routes values from the purchase flow into PurchaseCreationViewModel. Each id casts its argument
 * to one type, then replaces purchaseState, forwards coupon events to the scheduler, routes an
 * error, rebuilds the payment method list or registers a Disposable with the view model's
 * subscriptions. The coupon and discount branch copies the new coupon, bonus and discount data
 * into the current purchase state. It also writes the new final price back into the stored
 * application or product, then refreshes the payment sheet. Branches read purchaseState.value when
 * they run, so one event acts differently depending on the current purchase state, and states with
 * no matching branch are ignored.
 */
package app.payment

import functions.Mapper
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.Price

// One class serves several callbacks of the view model; id selects which one runs.
class PaymentEventHandler(
    private val presenter: PurchaseCreationViewModel,
    private val id: Int
) : Lambda<Any?>(1), Mapper {
    /**
     * Each id casts param to its own expected type, and a mismatch throws ClassCastException. Ids
     * 2, 10 and 11, and any id outside 0 to 13, add param as a Disposable.
     */
    override fun invoke(param: Any?): Any? {
        when (id) {
            // Ids 0, 7, 8 and 12 replace the whole purchase state with the given marker, whatever
            // state was current before.
            0, 7, 8, 12 -> presenter.purchaseState.update(param as PaymentMarker)
            // Coupon bonus events go straight to the scheduler, and the purchase state is not
            // touched here.
            1, 9, 13 -> presenter.scheduler.onCouponBonus(param as CouponBonusEvent)
            3 -> {
                val error = param as Throwable
                // The current state decides the route: application purchases publish the error,
                // product and subscription purchases pass it to handlePurchaseError, and any other
                // state drops it without notice.
                when (presenter.purchaseState.value) {
                    is ApplicationPurchaseState -> presenter.publishError(error)
                    is ProductPurchaseState, is SubscriptionPurchaseContent -> presenter.handlePurchaseError(error)
                    else -> {}
                }
            }
            4 -> {
                // A null event is ignored, so the state and the stored prices stay unchanged.
                val event = param as EventMarker?
                if (event != null) {
                    when (val purchase = presenter.purchaseState.value) {
                        is ApplicationPurchaseState -> {
                            // The new state is copied from the current one, so every field except
                            // coupon, bonuses and discount carries over; the discount is built
                            // from the new price info and the previous discount.
                            presenter.purchaseState.update(
                                purchase.copy(
                                    couponState = presenter.di.resultMapper.value.mapResult(event, purchase.couponState),
                                    bonusesState = presenter.mapPaymentMethod(event),
                                    discount = presenter.di.discountLabelBuilder.value.buildSummary(event.priceInfo, purchase.discount)
                                )
                            )
                            // A final amount of zero keeps the stored original price: 0 skips the
                            // write, while 15000 stores Price(15000). toInt keeps only the low 32
                            // bits, so amounts above Int.MAX_VALUE wrap.
                            if (event.priceInfo.finalAmount != 0L) {
                                val price = Price(event.priceInfo.finalAmount.toInt())
                                val holder = presenter.di.gatewayHolder.value
                                val application = holder.repository.storage.application
                                // If no application is stored, nothing is written, but the sheet
                                // is still refreshed below.
                                if (application != null) {
                                    val updated = application.copy(
                                        applicationInfo = application.applicationInfo.copy(originalPrice = price)
                                    )
                                    holder.repository.storage.application = updated
                                }
                            }
                            // This runs after both the state update and any price write, once for
                            // each non-null event in this state.
                            presenter.updatePaymentSheet()
                        }
                        is ProductPurchaseState -> {
                            presenter.purchaseState.update(
                                purchase.copy(
                                    couponState = presenter.di.resultMapper.value.mapResult(event, purchase.couponState),
                                    bonusesState = presenter.mapPaymentMethod(event),
                                    discount = presenter.di.discountLabelBuilder.value.buildSummary(event.priceInfo, purchase.discount)
                                )
                            )
                            // The zero rule from the application branch applies here too, but the
                            // price goes into the stored purchase's product details.
                            if (event.priceInfo.finalAmount != 0L) {
                                val price = Price(event.priceInfo.finalAmount.toInt())
                                val holder = presenter.di.configHolder.value
                                val current = holder.repository.storage.purchase
                                if (current != null) {
                                    // Only simple products get the new price; any other details
                                    // type leaves the stored purchase unchanged.
                                    val details = current.productDetails as? SimpleProductInfo
                                    if (details != null) {
                                        val updated = current.copy(
                                            productDetails = details.copy(originalPrice = price)
                                        )
                                        holder.repository.storage.purchase = updated
                                    }
                                }
                            }
                            presenter.updatePaymentSheet()
                        }
                        is SubscriptionPurchaseContent -> {
                            // Subscriptions take only the coupon and bonus changes; their discount
                            // and stored price stay as they were.
                            presenter.purchaseState.update(
                                purchase.copy(
                                    couponState = presenter.di.resultMapper.value.mapResult(event, purchase.couponState),
                                    bonusesState = presenter.mapPaymentMethod(event)
                                )
                            )
                            presenter.updatePaymentSheet()
                        }
                        else -> {}
                    }
                }
            }
            5 -> {
                // Null extras are ignored.
                val extras = param as PaymentExtras?
                if (extras != null) {
                    // An explicit selection takes priority; otherwise the first method is
                    // preselected, and an empty list gives null.
                    val selected = extras.selectedPaymentMethod
                        ?: extras.paymentMethods.firstOrNull()
                    // For products and subscriptions, status is true only when the purchase has
                    // consent 1 and the PSP consent status is in deniedStatuses; consent 0 gives
                    // false whatever the status is. Application purchases always get false for
                    // isFreePrice and status, and keep their old pspConsentStatus.
                    when (val purchase = presenter.purchaseState.value) {
                        is ProductPurchaseState -> presenter.purchaseState.update(
                            purchase.copy(
                                itemList = presenter.di.itemListBuilder.value.buildItemList(
                                    paymentMethods = extras.paymentMethods,
                                    preselectedMethod = selected,
                                    isFreePrice = presenter.di.bonusesSettings.value.source.config.isEnabled,
                                    status = purchase.purchase.consent == 1
                                            && PurchaseCreationViewModel.deniedStatuses.contains(extras.pspConsentStatus)
                                ),
                                selectedPaymentMethod = selected,
                                pspConsentStatus = extras.pspConsentStatus
                            )
                        )
                        is SubscriptionPurchaseContent -> presenter.purchaseState.update(
                            purchase.copy(
                                itemList = presenter.di.itemListBuilder.value.buildItemList(
                                    paymentMethods = extras.paymentMethods,
                                    preselectedMethod = selected,
                                    isFreePrice = purchase.sandboxEnabled,
                                    status = purchase.productPurchase.consent == 1
                                            && PurchaseCreationViewModel.deniedStatuses.contains(extras.pspConsentStatus)
                                ),
                                selectedPaymentMethod = selected,
                                pspConsentStatus = extras.pspConsentStatus
                            )
                        )
                        is PaymentMethodHolder -> {
                            // This state is not updated here. applyPurchaseState runs only when a
                            // purchase is stored, its consent is 1 and the PSP consent status is
                            // not NOT_REQUESTED.
                            val current = presenter.di.configHolder.value.repository.storage.purchase
                            if (current != null && current.consent == 1 &&
                                extras.pspConsentStatus != ConsentStatus.NOT_REQUESTED
                            ) {
                                // The last argument is true for an AuthorizedSession or a
                                // WebSession and false for any other authorization state.
                                presenter.applyPurchaseState(
                                    extras,
                                    current,
                                    presenter.di.currentUserSource.value.repository.authorizationState.reference.get() is AuthorizedSession ||
                                            presenter.di.currentUserSource.value.repository.authorizationState.reference.get() is WebSession
                                )
                            }
                        }
                        is ApplicationPurchaseState -> presenter.purchaseState.update(
                            purchase.copy(
                                itemList = presenter.di.itemListBuilder.value.buildItemList(
                                    paymentMethods = extras.paymentMethods,
                                    preselectedMethod = selected,
                                    isFreePrice = false,
                                    status = false
                                ),
                                selectedPaymentMethod = selected
                            )
                        )
                        else -> {}
                    }
                }
            }
            6 -> {
                // A null method is ignored; otherwise all selection handling is left to
                // onPaymentMethodSelected.
                val method = param as PaymentMethod?
                if (method != null) {
                    presenter.onPaymentMethodSelected(method)
                }
            }
            // The coupon handler's screen state (its previous state after a failure) and its
            // discount events.
            8 -> presenter.stateEmitter.onNext(param!!)
            9 -> presenter.scheduler.onCouponBonus(param as DiscountChangeFailure)
            else -> presenter.subscriptions.add(param as Disposable)
        }
        // The result is always Unit, so callers use this handler only for its side effects.
        return Unit
    }
}

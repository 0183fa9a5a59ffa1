/*
 * Handles clicks for several controls of the purchase creation screen, with the int given at
 * construction picking the branch. Every branch reads the fragment's view model as a
 * PurchaseCreationViewModel, and most read its current purchaseState. That state is an
 * application, product or subscription purchase state, or a loading state. Depending on the
 * branch, it calls a view-model method, stores a changed copy of the state, sends analytics, or
 * opens the purchase details fragment through the host. In the loading state the state-dependent
 * work is skipped, and only the icon rotations still happen.
 */
package app.payment

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics.PaymentSystemCodes
import app.utils.PaymentEventParams
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * Listener for Purchase Creation Screen click events
 */

internal class PurchaseClickListener(
    val fragment: PurchaseCreationFragment,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // clickType selects which control of the screen this listener serves
        when (clickType) {
            // Types 0 to 3 all call handlePaymentMethodAction, so these controls behave
            // identically here.
            0 -> {
                (fragment.viewModel.value as PurchaseCreationViewModel).handlePaymentMethodAction()
            }

            1 -> {
                (fragment.viewModel.value as PurchaseCreationViewModel).handlePaymentMethodAction()
            }

            2 -> {
                (fragment.viewModel.value as PurchaseCreationViewModel).handlePaymentMethodAction()
            }

            3 -> {
                (fragment.viewModel.value as PurchaseCreationViewModel).handlePaymentMethodAction()
            }

            4 -> {
                // The rotation is added to the icon's current angle, so the arrow flips by half a
                // turn on each click. It runs before the state check, so the arrow also turns in
                // the loading state.
                fragment.openCouponListIcon?.let { icon ->
                    icon.animate().rotation(icon.rotation + 180f).start()
                }

                val viewModel = fragment.viewModel.value as PurchaseCreationViewModel
                val paymentActionHandler = viewModel.dependencies.paymentActionHandler.value
                val currentState = viewModel.purchaseState.value
                // The toggled state is not written here; it is handed to
                // ExternalPaymentEventHandler built for this view model with code 7.
                val toggleCouponListAction = ExternalPaymentEventHandler(viewModel, 7)

                when (currentState) {
                    is ApplicationPurchaseState -> {
                        val newCouponState = paymentActionHandler.toggleCouponList(currentState.couponsState)
                        // Analytics fire only when the toggle really changed list visibility, for
                        // example false to true reports isListOpen = true. The state copy is
                        // handed on either way.
                        if (currentState.couponsState.isListVisible != newCouponState.isListVisible) {
                            // Application purchases report the fixed payment system code 3, while
                            // the other two states take it from their payment system's statusCode.
                            paymentActionHandler.couponsAnalytics.trackCouponsAction(
                                appPaymentSystemCode = 3,
                                invoiceId = currentState.applicationPurchase.invoiceId,
                                isListOpen = newCouponState.isListVisible
                            )
                        }
                        // copy changes only the coupon state and keeps every other field of the
                        // current state.
                        val newViewModelState = currentState.copy(couponsState = newCouponState)
                        toggleCouponListAction(newViewModelState)
                    }

                    is ProductPurchaseState -> {
                        val newCouponState = paymentActionHandler.toggleCouponList(currentState.couponsState)
                        if (currentState.couponsState.isListVisible != newCouponState.isListVisible) {
                            paymentActionHandler.couponsAnalytics.trackCouponsAction(
                                appPaymentSystemCode = currentState.productInfo.paymentSystem.statusCode,
                                invoiceId = currentState.productInfo.invoiceId,
                                isListOpen = newCouponState.isListVisible
                            )
                        }
                        val newViewModelState = currentState.copy(couponsState = newCouponState)
                        toggleCouponListAction(newViewModelState)
                    }

                    is SubscriptionPurchaseContent -> {
                        // Subscription states name the field couponState, not couponsState; apart
                        // from field names, this branch matches the other two.
                        val newCouponState = paymentActionHandler.toggleCouponList(currentState.couponState)
                        if (currentState.couponState.isListVisible != newCouponState.isListVisible) {
                            paymentActionHandler.couponsAnalytics.trackCouponsAction(
                                appPaymentSystemCode = currentState.productPurchase.paymentSystem.statusCode,
                                invoiceId = currentState.productPurchase.invoiceId,
                                isListOpen = newCouponState.isListVisible
                            )
                        }
                        val newViewModelState = currentState.copy(couponState = newCouponState)
                        toggleCouponListAction(newViewModelState)
                    }

                    is LoadingState -> {}
                }
            }

            5 -> {
                with((fragment.viewModel.value as PurchaseCreationViewModel)) {
                    // The current state goes to the payment action handler together with three
                    // handlers bound to this view model with codes 8, 9 and 10.
                    dependencies.paymentActionHandler.value.handleExternalPayment(
                        purchaseState.value,
                        ExternalPaymentEventHandler(this, 8),
                        ExternalPaymentEventHandler(this, 9),
                        ExternalPaymentEventHandler(this, 10)
                    )
                }
            }

            6 -> {
                fragment.detailsDiscountIcon?.let { icon ->
                    icon.animate().rotation(icon.rotation + 180f).start()
                }

                val viewModel = fragment.viewModel.value as PurchaseCreationViewModel
                when (val currentState = viewModel.purchaseState.value) {
                    is ApplicationPurchaseState -> {
                        // Each click flips detailsVisible. The info action is tracked only when
                        // the details are about to open, so going from hidden to shown is tracked
                        // and going from shown to hidden is not.
                        val isDiscountInfoVisible = currentState.productUi.detailsVisible
                        if (!isDiscountInfoVisible) {
                            val applicationPurchase = currentState.applicationPurchase
                            viewModel.dependencies.paymentAnalytics.value.trackInfoAction(
                                3,
                                applicationPurchase.invoiceId,
                                applicationPurchase.purchaseId
                            )
                        }
                        // Unlike the coupon branch, this branch writes the new state straight to
                        // purchaseState.
                        viewModel.purchaseState.value = currentState.copy(
                            productUi = currentState.productUi.copy(detailsVisible = !isDiscountInfoVisible)
                        )
                    }

                    is ProductPurchaseState -> {
                        val isDiscountInfoVisible = currentState.productUi.detailsVisible
                        if (!isDiscountInfoVisible) {
                            val paySheetAnalytics = viewModel.dependencies.paymentAnalytics.value
                            val paymentSystemCode = currentState.productInfo.paymentSystem.statusCode
                            val productInfo = currentState.productInfo
                            paySheetAnalytics.trackInfoAction(
                                paymentSystemCode,
                                productInfo.invoiceId,
                                productInfo.purchaseId
                            )
                        }
                        viewModel.purchaseState.value = currentState.copy(
                            productUi = currentState.productUi.copy(detailsVisible = !isDiscountInfoVisible)
                        )
                    }

                    is SubscriptionPurchaseContent -> {
                        val isDiscountInfoVisible = currentState.tariffDetailsVisible
                        if (!isDiscountInfoVisible) {
                            val productPurchase = currentState.productPurchase
                            // Subscriptions report the fixed code 4 instead of their payment
                            // system's statusCode.
                            viewModel.dependencies.paymentAnalytics.value.trackInfoAction(
                                4,
                                productPurchase.invoiceId,
                                productPurchase.purchaseId
                            )
                        }
                        viewModel.purchaseState.value =
                            currentState.copy(tariffDetailsVisible = !isDiscountInfoVisible)
                    }

                    is LoadingState -> {}
                }
            }

            7 -> {
                val viewModel = (fragment.viewModel.value as PurchaseCreationViewModel)
                // The id comes from whichever purchase state is current. In the loading state, or
                // any other state type, onClick returns without opening anything.
                val purchaseId: PurchaseId = when (val currentState = viewModel.purchaseState.value) {
                    is ApplicationPurchaseState -> {
                        currentState.applicationPurchase.purchaseId
                    }

                    is ProductPurchaseState -> {
                        currentState.productInfo.purchaseId
                    }

                    is SubscriptionPurchaseContent -> {
                        currentState.productPurchase.purchaseId
                    }

                    is LoadingState -> {
                        return
                    }
                    else -> return
                }

                val host = viewModel.dependencies.hostWrapper.value.host
                val purchaseFragment: Fragment = PurchaseDetailsFragment()
                // The id is passed in the new fragment's arguments under the key purchaseId.
                purchaseFragment.arguments = bundleOf("purchaseId" to purchaseId)
                // The host opens the fragment, given a BoundAction built with code 25 over the
                // same host and fragment.
                host.open(purchaseFragment, BoundAction(25, host, purchaseFragment))
            }

            else -> {
                // Any other click type, 8 and up or negative, is the account control. Application
                // purchase and loading states ignore it. Product and subscription states track
                // paySheetAccount.click and then call openAuthUrl.
                val viewModel = (fragment.viewModel.value as PurchaseCreationViewModel)
                when (val currentState = viewModel.purchaseState.value) {
                    is ApplicationPurchaseState -> {}

                    is ProductPurchaseState -> {
                        val paySheetAnalytics = viewModel.dependencies.paymentAnalytics.value
                        val paymentSystemCode = currentState.productInfo.paymentSystem.statusCode
                        val productInfo = currentState.productInfo
                        // Params are built in order: the provider's common params, then payment
                        // params with the system code mapped for analytics plus the invoice id,
                        // then purchaseId. A later key therefore replaces an earlier one with the
                        // same name.
                        val params = buildMap<String, Any?> {
                            putAll(paySheetAnalytics.paramsProvider.params())
                            PaymentEventParams.putPaymentParams(
                                this,
                                PaymentSystemCodes.toAnalyticsValue(paymentSystemCode),
                                productInfo.invoiceId
                            )
                            // purchaseId is stored as its raw value, not as the PurchaseId
                            // wrapper.
                            put("purchaseId", productInfo.purchaseId.value)
                        }
                        paySheetAnalytics.tracker.track("paySheetAccount.click", params)
                        viewModel.openAuthUrl()
                    }

                    is SubscriptionPurchaseContent -> {
                        val paySheetAnalytics = viewModel.dependencies.paymentAnalytics.value
                        val paymentSystemCode = currentState.productPurchase.paymentSystem.statusCode
                        val productPurchase = currentState.productPurchase
                        val params = buildMap<String, Any?> {
                            putAll(paySheetAnalytics.paramsProvider.params())
                            PaymentEventParams.putPaymentParams(
                                this,
                                PaymentSystemCodes.toAnalyticsValue(paymentSystemCode),
                                productPurchase.invoiceId
                            )
                            put("purchaseId", productPurchase.purchaseId.value)
                        }
                        paySheetAnalytics.tracker.track("paySheetAccount.click", params)
                        viewModel.openAuthUrl()
                    }

                    is LoadingState -> {}
                }
            }
        }
    }
}

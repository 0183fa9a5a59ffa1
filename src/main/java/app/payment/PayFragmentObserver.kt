/*
 * Turns three kinds of events from the purchase-creation screen into updates of one
 * PurchaseCreationFragment, with the constructor's branch fixed for the life of the object.
 * Discount-change failures become a sheet message anchored under the fragment. Screen states are
 * drawn through the fragment's visibility, product, header and user binders, and subscription
 * states also fill the tariff views here. A passed-in FragmentTransaction gets custom animations
 * and a replace of the pay container with the fragment. The fragment is the only shared state:
 * every branch reads or writes its views, so each instance serves exactly one fragment.
 */
package app.payment

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import app.checks.Assertions
import app.formatting.TariffTexts
import app.functions.Mapper
import app.views.SheetMessages
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.R.anim
import ru.rustore.sdk.pay.R.id

// branch selects the callback: 0 = discount errors, 1 = screen state, otherwise = fragment transaction
class PayFragmentObserver(
    val fragment: PurchaseCreationFragment,
    val branch: Int
) : Lambda<Unit>(1), Mapper<Any, Unit> {
    /**
     * The runtime type of event must match branch (DiscountChangeFailure for 0, PaymentMarker for 1,
     * FragmentTransaction otherwise), or the cast throws ClassCastException.
     */
    override fun invoke(event: Any) {
        val fragment = fragment
        when (branch) {
            0 -> {
                val result = event as DiscountChangeFailure
                // When the fragment has no anchor view, every failure case below is dropped
                // without a message. Failure types not listed fall into the empty else and are
                // ignored too.
                val anchor: View? = fragment.discountErrorAnchor
                // Each listed type maps to one string resource. The four coupon cases come first,
                // then the four bonus cases, and each is split into selection error, unselect
                // error, select locked and unselect locked.
                when (result) {
                    is DefaultReporter -> {
                        if (anchor != null) SheetMessages.showMessage(anchor, fragment.getString(R.string.sdk_pay_coupon_selection_error))
                    }
                    is CouponUnselectError -> {
                        if (anchor != null) SheetMessages.showMessage(anchor, fragment.getString(R.string.sdk_pay_coupon_unselect_error))
                    }
                    is CouponSelectLocked -> {
                        if (anchor != null) SheetMessages.showMessage(anchor, fragment.getString(R.string.sdk_pay_coupon_select_locked_message))
                    }
                    is DefaultAction -> {
                        if (anchor != null) SheetMessages.showMessage(anchor, fragment.getString(R.string.sdk_pay_coupon_unselect_locked_message))
                    }
                    is BonusSelectionError -> {
                        if (anchor != null) SheetMessages.showMessage(anchor, fragment.getString(R.string.sdk_pay_bonuses_selection_error))
                    }
                    is BonusUnselectError -> {
                        if (anchor != null) SheetMessages.showMessage(anchor, fragment.getString(R.string.sdk_pay_bonuses_unselect_error))
                    }
                    is NoAction -> {
                        if (anchor != null) SheetMessages.showMessage(anchor, fragment.getString(R.string.sdk_pay_bonuses_select_locked_message))
                    }
                    is BonusUnselectLocked -> {
                        if (anchor != null) SheetMessages.showMessage(anchor, fragment.getString(R.string.sdk_pay_bonuses_unselect_locked_message))
                    }
                    else -> {}
                }
            }
            1 -> {
                val state = event as PaymentMarker
                // Each state's active method is compared with MobileMethod by equality. A match
                // sets the last visibility flag to true and clears the flags that depend on a
                // method being active.
                val emptyMethod = MobileMethod
                when (state) {
                    is ApplicationPurchaseState -> {
                        val method = state.activePayMethod
                        // Application purchases pass false for both updateEripGuide flags and bind
                        // a null user, so the unauthorized variants never show on this path.
                        fragment.updateEripGuide(state.methods, false, false)
                        // Only the second flag can be true here, and only when the active method
                        // is not MobileMethod. Flags three to six are always false for application
                        // purchases.
                        fragment.updateSectionsVisibility(
                            state.sandboxEnabled, method != emptyMethod, false, false, false, false,
                            method == emptyMethod
                        )
                        fragment.bindUserInfo(null)
                        fragment.bindProduct(
                            state.productPurchase, state.couponState, state.bonusesState,
                            state.methods, state.activePayMethod, state.whiteLabelEnabled, false
                        )
                        // The header uses the application's description where the other purchase
                        // kinds use a title.
                        val icon = state.applicationInfo.details.icon.value
                        val description = state.applicationInfo.details.description.value
                        val subtitle = fragment.getString(R.string.sdk_pay_application_purchase_subtitle)
                        fragment.bindProductHeader(icon, description, subtitle)
                    }
                    is ProductPurchaseState -> {
                        val method = state.activePayMethod
                        val unauthorized = state.userUnauthorized
                        fragment.updateEripGuide(state.methods, unauthorized, false)
                        // The unauthorized flag splits the second and third arguments. With
                        // userUnauthorized true and a non-MobileMethod method active, the call
                        // gets false, true, and the last flag is false. With MobileMethod active,
                        // both are false and the last flag is true.
                        fragment.updateSectionsVisibility(
                            state.sandboxEnabled, !unauthorized && method != emptyMethod,
                            unauthorized && method != emptyMethod, false, false,
                            state.whiteLabelEnabled, method == emptyMethod
                        )
                        fragment.bindProduct(
                            state.productPurchase, state.couponState, state.bonusesState,
                            state.methods, state.activePayMethod, !state.userUnauthorized, state.whiteLabelEnabled
                        )
                        val icon = state.purchaseInfo.productDetails.icon.value
                        val title = state.purchaseInfo.productDetails.title.value
                        val subtitle = fragment.getString(R.string.sdk_pay_product_purchase_subtitle)
                        fragment.bindProductHeader(icon, title, subtitle)
                        fragment.bindUserInfo(state.user)
                    }
                    is SubscriptionPurchaseContent -> {
                        val methods = state.methods
                        val user = state.user
                        val tariffs = state.subscriptionTariffs
                        val method = state.activePayMethod
                        // isPromo looks only at list position. For [StartPlan, PromoPlan], isPromo
                        // is false even though the price cell below still picks the PromoPlan.
                        val firstTariff = tariffs.firstOrNull()
                        val isPromo = firstTariff is PromoPlan
                        val isEmpty = method == emptyMethod
                        fragment.updateEripGuide(methods, false, isPromo)
                        // The fourth flag needs both a user and sandbox mode. The fifth needs the
                        // first tariff to be promo and a non-MobileMethod active method.
                        fragment.updateSectionsVisibility(
                            state.sandboxEnabled, !state.userUnauthorized && !isPromo && !isEmpty,
                            state.userUnauthorized, user != null && state.sandboxEnabled, isPromo && !isEmpty,
                            state.whiteLabelEnabled, isEmpty
                        )
                        // Unlike the other purchase kinds, subscriptions do not call bindProduct.
                        // Coupons, bonuses and the method list are refreshed through these two
                        // calls instead.
                        fragment.updateCouponsAndBonuses(state.couponState, state.bonusesState)
                        fragment.scrollToSelectedPaymentMethod(methods, method)
                        val visible = state.tariffDetailsVisible
                        // Price details are always hidden for subscriptions. The tariff list shows
                        // only while tariffDetailsVisible is set.
                        fragment.priceDetailsLayout?.visibility = GONE
                        fragment.subscriptionTariffsLayout?.visibility = if (visible) VISIBLE else GONE

                        // Picks by priority, not order: promo first, then start, then standard.
                        // For [StandardPlan, StartPlan], the StartPlan wins.
                        var tariff = tariffs.firstOrNull { it is PromoPlan }
                        if (tariff == null) {
                            tariff = tariffs.firstOrNull { it is StartPlan }
                            if (tariff == null) {
                                tariff = tariffs.firstOrNull { it is StandardPlan }
                            }
                        }

                        val priceCellText: TextView? = fragment.priceText
                        if (priceCellText != null) {
                            // The promo title takes only the formatted period. The start title
                            // passes period then price, and the standard title passes price then
                            // period.
                            val text = when (tariff) {
                                is PromoPlan -> {
                                    fragment.getString(
                                        R.string.sdk_pay_subs_promo_period_price_title,
                                        fragment.formatPeriod((tariff as PromoPlan).interval)
                                    )
                                }
                                is StartPlan -> {
                                    PurchaseCreationFragment.capitalize(
                                        fragment.getString(
                                            R.string.sdk_pay_subs_start_period_price_title,
                                            fragment.formatPeriod((tariff as StartPlan).interval), (tariff as StartPlan).price
                                        )
                                    )
                                }
                                is StandardPlan -> {
                                    PurchaseCreationFragment.capitalize(
                                        fragment.getString(
                                            R.string.sdk_pay_subs_standard_period_price_title,
                                            (tariff as StandardPlan).price, fragment.formatPeriod((tariff as StandardPlan).interval)
                                        )
                                    )
                                }
                                // Reached when the list holds none of the three plan types,
                                // including an empty list, so the cell is cleared.
                                null -> ""
                                else -> {
                                    // The search above yields only one of the three plan types or
                                    // null. If another type ever arrived, return would skip all
                                    // remaining rendering for this state.
                                    Assertions.fail()
                                    return
                                }
                            }
                            priceCellText.text = text
                        }


                        // Same priority as the search above, but typed, so price and interval are
                        // read without casts.
                        val promoTariff = tariffs.filterIsInstance<PromoPlan>().firstOrNull()
                        val startTariff = tariffs.filterIsInstance<StartPlan>().firstOrNull()
                        val standardTariff = tariffs.filterIsInstance<StandardPlan>().firstOrNull()

                        val tariffsDescription: TextView? = fragment.purchaseIntervalText
                        if (tariffsDescription != null) {
                            // With all three plans, the text combines the start price with the
                            // standard price. With promo or start plus standard, it names only the
                            // standard price. With promo or start but no standard, it is empty.
                            // With only standard, it is a fixed string with no arguments.
                            val text = when {
                                promoTariff != null && startTariff != null && standardTariff != null -> {
                                    val startText = fragment.getString(
                                        R.string.sdk_pay_subs_start_period_details_title, startTariff.price
                                    )
                                    fragment.getString(
                                        R.string.sdk_pay_subs_combine_period_purchase_interval_title,
                                        startText, standardTariff.price
                                    )
                                }
                                promoTariff != null || startTariff != null -> {
                                    if (standardTariff != null) fragment.getString(
                                        R.string.sdk_pay_subs_start_period_purchase_interval_title,
                                        standardTariff.price
                                    ) else ""
                                }
                                standardTariff != null -> {
                                    fragment.getString(R.string.sdk_pay_subs_standard_period_purchase_interval_title)
                                }
                                else -> ""
                            }
                            tariffsDescription.text = text
                        }
                        // Each tariff cell is visible only when its plan type exists. Otherwise
                        // its interval and price texts are set to null.
                        fragment.promoTariffCell?.visibility = if (promoTariff != null) VISIBLE else GONE
                        val promoPeriod = if (promoTariff != null) fragment.formatPeriod(promoTariff.interval) else null
                        fragment.promoTariffInterval?.text = if (promoPeriod != null) {
                            // The promo period is capitalized only for a count of 1. A count of 3
                            // keeps the formatted text as is.
                            if (promoTariff!!.interval.count == 1) PurchaseCreationFragment.capitalize(promoPeriod) else promoPeriod
                        } else null
                        fragment.promoTariffPrice?.text = promoTariff?.price
                        fragment.startTariffCell?.visibility = if (startTariff != null) VISIBLE else GONE
                        val startPeriod = if (startTariff != null) fragment.formatPeriod(startTariff.interval) else null
                        fragment.startTariffInterval?.text = if (startPeriod != null) {
                            // A start period that follows a promo is wrapped in the details
                            // string. A start period on its own is only capitalized.
                            if (promoTariff != null) fragment.getString(
                                R.string.sdk_pay_subs_start_period_details_title,
                                startPeriod
                            ) else PurchaseCreationFragment.capitalize(startPeriod)
                        } else null
                        fragment.startTariffPrice?.text = startTariff?.price
                        fragment.standardTariffCell?.visibility = if (standardTariff != null) VISIBLE else GONE
                        val standardPeriod = if (standardTariff != null) fragment.formatPeriod(standardTariff.interval) else null
                        fragment.standardTariffInterval?.text = if (standardPeriod != null) {
                            // The standard period uses the details string after a promo or start
                            // plan. When it is the only plan, it uses the single-period string.
                            if (promoTariff != null || startTariff != null) fragment.getString(
                                R.string.sdk_pay_subs_standard_period_details_title,
                                standardPeriod
                            ) else fragment.getString(
                                R.string.sdk_pay_subs_single_standard_period_details_title,
                                standardPeriod
                            )
                        } else null
                        fragment.standardTariffPrice?.text = standardTariff?.price
                        val totalPriceText: TextView? = fragment.subscriptionTotalPrice
                        if (totalPriceText != null) {
                            // Shows the first price found in the order promo, start, standard.
                            // This is the same priority the price cell uses, so both show the same
                            // plan.
                            totalPriceText.text = when {
                                promoTariff != null -> promoTariff.price
                                startTariff != null -> startTariff.price
                                standardTariff != null -> standardTariff.price
                                else -> ""
                            }
                        }
                        val resources = fragment.resources
                        // Described from firstTariff, the list's first element, not from the
                        // priority pick. The same text goes to all four views.
                        var priceText1 = TariffTexts.describe(firstTariff, resources)
                        fragment.priceCell?.text = priceText1
                        fragment.originalPriceText?.text = priceText1
                        fragment.detailsOriginalPrice?.text = priceText1
                        fragment.testModeMarkerSpacer?.text = priceText1
                        fragment.updatePurchaseButtons(method, state.whiteLabelEnabled)
                        // The offer text with its link appears only when the first tariff is promo
                        // and the fragment has the view. The link action is an ActionClosure built
                        // from the fragment and 5.
                        if (isPromo) {
                            val offerText = fragment.subscriptionPromoTariffText
                            if (offerText != null) {
                                val text = fragment.getString(R.string.sdk_pay_subs_promo_period_purchase_with_offer_title)
                                val link = fragment.getString(R.string.sdk_pay_offer_link_text)
                                SheetMessages.showMessageWithLink(offerText, text, link, ActionClosure(fragment, 5))
                            }
                        }
                        // The subscription header takes the icon and title from productPurchase's
                        // details.
                        val icon = state.productPurchase.productDetails.icon.value
                        val title = state.productPurchase.productDetails.title.value
                        val subtitle = fragment.getString(R.string.sdk_pay_subscription_purchase_subtitle)
                        fragment.bindProductHeader(icon, title, subtitle)
                        fragment.bindUserInfo(user)
                    }
                    is LoadingState -> {
                        // Loading only toggles these two views. It leaves the sections, product
                        // and header as the last state left them.
                        fragment.progressIndicatorLayout?.visibility = VISIBLE
                        fragment.contentLayout?.visibility = GONE
                    }
                    else -> {}
                }
            }
            else -> {
                val transaction = event as FragmentTransaction
                // The four ids are, in order, the enter, exit, pop-enter and pop-exit animations.
                // They must be set before replace, because they apply only to operations added
                // afterwards.
                transaction.setCustomAnimations(
                    anim.sdk_pay_anim_fade_in_move_up, anim.sdk_pay_anim_fade_out,
                    anim.sdk_pay_anim_fade_out, anim.sdk_pay_anim_fade_out
                )
                // Tagged with the fragment class's simple name, so a lookup by that tag finds it.
                // The transaction is not committed here; whoever passed it in must commit it.
                transaction.replace(id.sdk_pay_pay_container, fragment, PurchaseCreationFragment::class.java.simpleName)
            }
        }
    }
}

/*
 * Runs one of several result steps on a target chosen by case index: an error report, response
 * parsing, coupon mapping, an analytics event followed by navigation, purchase-sheet header
 * rendering and item list conversion. Each case casts the target, and often the argument, to the
 * type it needs, so a mismatch throws ClassCastException. Unknown indices throw
 * IllegalArgumentException. Mapping cases return the new value, while side-effect cases return
 * Unit.
 */
package app.payment

import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.model.CouponGenerator
import ru.rustore.sdk.pay.model.CouponNominal
import ru.rustore.sdk.pay.model.CouponProductScope
import ru.rustore.sdk.pay.model.DateInterval
import ru.rustore.sdk.pay.model.Description
import ru.rustore.sdk.pay.model.IntervalCouponType
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.Quantity
import androidx.core.view.isVisible
import common.loadAvatar
import common.loadIcon

/**
 * Cases cut unchanged out of [ResultDispatchLambda]'s `when (caseIndex)` and kept out of the build
 * (pom excludes). No caller passes their index (2, 9, 11, 23, 25, 26) under the class's name or its
 * aliases, and each casts its target to a type that exists nowhere in the tree
 * (ProductPaymentError, ResponseBodyParser, PaymentExtrasRequestHolder, AuthSuccessHandler, PurchaseConfirmFragment,
 * ListConverter): code of another version. renderPurchaseSheetAlt was case 25's body. The
 * wrapper only holds them together.
 */
internal class ResultDispatchLambdaCases(val target: Any, val caseIndex: Int) {
    /**
     * Same header rendering as renderPurchaseSheet, driven by ProductItem states. CompletedState
     * leaves every view unchanged.
     */
    private fun renderPurchaseSheetAlt(obj: Any?): Any? {
        val self = target as PurchaseConfirmFragment
        when (val state = obj as ProductItem) {
            is CompletedState -> Unit
            is LoadingState -> {
                // The spinner shows while loading is unfinished: loaded false makes it visible,
                // and true hides it.
                self.progressBar?.isVisible = !state.loaded
                val product = state.purchaseInfo.product
                val payer = state.user
                // The icon falls back to the placeholder drawable and is drawn with the sheet's
                // product image corner radius from resources.
                self.productIcon?.loadIcon(
                    product.icon.value,
                    R.drawable.sdk_pay_ic_product_image_placeholder,
                    self.resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius),
                )
                self.productTitle?.text = product.title.value
                // This when is an expression, so it must cover every product kind; simple and
                // subscription products get their own subtitle strings.
                self.productType?.text = when (product) {
                    is SimpleProductInfo -> self.getString(R.string.sdk_pay_product_purchase_subtitle)
                    is SubscriptionProductInfo -> self.getString(R.string.sdk_pay_subscription_purchase_subtitle)
                }
                // The let block ends in an assignment and so yields Unit, never null. The run
                // branch therefore runs only when there is no payer, and it hides the avatar row.
                payer
                    ?.let {
                        self.userName?.text = it.name
                        // A payer without an avatar URL keeps whatever image the avatar view
                        // already had, while the name is still set.
                        it.avatarUrl?.let { avatar ->
                            self.userAvatar?.loadAvatar(
                                avatar.value,
                                R.drawable.sdk_pay_no_user_avatar,
                                4,
                            )
                        }
                        self.avatarLayout?.isVisible = true
                    }
                    ?: run {
                        self.avatarLayout?.isVisible = false
                    }
            }
        }
        return Unit
    }

    fun invoke(obj: Any?): Any? = when (caseIndex) {
            // Reports a fixed card-payment error message through the target and returns Unit.
            2 -> {
                (target as ProductPaymentError).handleError("Error occurred during payment by card")
                Unit
            }

            9 -> {
                val response = obj as ApiResponse
                // The body text goes to the parser the target holds, and the parser's output is
                // this case's result.
                val parser = (target as ParserHolder).parser as ResponseBodyParser
                parser.parse(response.body)
            }

            11 -> {
                @Suppress("UNCHECKED_CAST")
                val generators = obj as List<CouponGeneratorDto>
                // One date parser reads both ends of each coupon's active period into a
                // DateInterval.
                val dateParser = (target as PaymentExtrasRequestHolder).couponMapper.dateParser
                // List order is kept, and an empty list maps to an empty list.
                generators.map { dto ->
                    val id = dto.id
                    val period = dto.activePeriod
                    val interval = DateInterval(dateParser.parse(period.start), dateParser.parse(period.end))
                    val name = dto.name
                    // An unrecognised scope throws IllegalStateException and aborts mapping of the
                    // whole list, not just this coupon.
                    val scope = when (dto.productScope) {
                        "CONSUMABLE_PRODUCTS" -> CouponProductScope.CONSUMABLE_PRODUCTS
                        "ALL_PRODUCTS" -> CouponProductScope.ALL_PRODUCTS
                        "NON_CONSUMABLE_PRODUCTS" -> CouponProductScope.NON_CONSUMABLE_PRODUCTS
                        else -> error("Invalid coupon product scope, value: ${dto.productScope}")
                    }
                    val enabled = dto.enabled
                    val description = Description(dto.description)
                    val fullDescription = Description(dto.fullDescription)
                    val additionalDescription = dto.additionalDescription?.let { Description(it) }
                    // Example: RELATIVE with couponDuration 30 gives
                    // IntervalCouponType.Relative(30), while FIXED with the same 30 gives Fixed
                    // and drops the 30.
                    val duration = dto.couponDuration
                    // couponDuration is only required for RELATIVE. FIXED ignores it even when
                    // present, and a RELATIVE coupon without it fails with
                    // IllegalArgumentException.
                    val type = when (dto.intervalType) {
                        "FIXED" -> IntervalCouponType.Fixed
                        "RELATIVE" -> IntervalCouponType.Relative(
                            requireNotNull(duration) { "Relative interval coupon must have couponDuration." },
                        )

                        else -> error("Invalid interval coupon type, value: ${dto.intervalType}")
                    }
                    val nominal = CouponNominal(dto.nominal)
                    // The quantity is converted with toInt() before wrapping.
                    val quantity = Quantity(dto.quantity.toInt())
                    // Price is optional and stays null when the DTO has none.
                    val price = dto.price?.let { Price(it.toInt()) }
                    CouponGenerator(
                        id, interval, name, scope, enabled, description,
                        fullDescription, additionalDescription, type, nominal, quantity, price,
                    )
                }
            }

            23 -> {
                val self = target as AuthSuccessHandler
                val analytics = self.analytics
                val sender = analytics.sender
                // Base parameters go in first, so the fixed rustore_payment entry overwrites any
                // value the provider supplied for that key.
                val params = buildMap {
                    putAll(analytics.paramsProvider.baseParams())
                    // This event sends a fixed rustore_payment value, unlike the per-product code
                    // in case 6.
                    put("rustore_payment", "3")
                }
                // The event is sent before navigation, so it is recorded even if navigating then
                // fails.
                sender.send("payAuthSuccess", params)
                val router = self.navigator.router
                val screen = PaymentScreen()
                // The same screen instance is handed to both the router and the callback.
                router.navigate(screen, IndexedCallback(screen, 2))
                Unit
            }

            // Delegates to the header renderer, which always returns Unit.
            25 -> renderPurchaseSheetAlt(obj)

            26 -> {
                @Suppress("UNCHECKED_CAST")
                val items = obj as List<ItemDto>
                // The target's item converter converts each item in list order, and an empty list
                // gives an empty list.
                val converter = (target as ListConverter).itemConverter
                items.map { converter.convert(it) }
            }

            else -> throw IllegalArgumentException("No case $caseIndex")
        }
}

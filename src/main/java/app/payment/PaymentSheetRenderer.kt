/*
 * Holds two function objects for SubscriptionUpdateFragment. One places that fragment into the pay
 * container with animations. The other turns a SubscriptionUpdateState into view changes. It
 * reaches the fragment's views through nullable properties, so views that are absent are skipped.
 * The empty state shows only the progress layout. The content state fills the method list, scrolls
 * to the selected method, sets the button text and picks the purchase button layout, and loads the
 * product image and texts.
 */
package app.payment

import android.view.View
import androidx.fragment.app.FragmentTransaction
import images.ImageLoading
import ru.rustore.sdk.pay.R

class PaymentSheetTransaction(
    private val sheetFragment: SubscriptionUpdateFragment,
) : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        // The arguments are enter, exit, pop enter and pop exit. Only entering uses the
        // fade-in-move-up animation, and the other three fade out.
        transaction.setCustomAnimations(
            R.anim.sdk_pay_anim_fade_in_move_up,
            R.anim.sdk_pay_anim_fade_out,
            R.anim.sdk_pay_anim_fade_out,
            R.anim.sdk_pay_anim_fade_out,
        )
        // The tag is the simple class name, so the sheet can later be found by tag.
        transaction.replace(
            R.id.sdk_pay_pay_container,
            sheetFragment,
            SubscriptionUpdateFragment::class.java.simpleName,
        )
    }
}

class PaymentSheetRenderer(
    private val sheetFragment: SubscriptionUpdateFragment,
) : (SubscriptionUpdateState) -> Unit {
    override fun invoke(marker: SubscriptionUpdateState) {
        when (marker) {
            is ContentMarker -> bindContent(marker)
            is EmptyMarker -> {
                sheetFragment.progressIndicatorLayout?.visibility = View.VISIBLE
                sheetFragment.contentLayout?.visibility = View.GONE
            }
        }
    }

    private fun bindContent(marker: ContentMarker) {
        val paymentMethod = marker.selectedMethod
        sheetFragment.progressIndicatorLayout?.visibility = View.GONE
        sheetFragment.contentLayout?.visibility = View.VISIBLE

        val items = marker.items
        sheetFragment.paymentMethodsAdapter?.differ?.submitList(items)
        // Falls back to the first item when the selected method is not in the list.
        val selectedIndex = items.indexOfFirst { it.paymentMethod == paymentMethod }.coerceAtLeast(0)
        // If the selected method is third in items, indexOfFirst gives 2 and the list scrolls
        // there. A missing method gives -1, which becomes 0.
        sheetFragment.paymentMethodsList?.smoothScrollToPosition(selectedIndex)

        val isGooglePayPaymentMethod = paymentMethod is GooglePayPaymentMethod
        // The same text goes on all four purchase buttons. Only GooglePayPaymentMethod gets the
        // add-method string, and every other method gets the confirm string.
        val addNewCardButtonText = if (isGooglePayPaymentMethod) {
            sheetFragment.getString(R.string.sdk_pay_add_payment_method_button)
        } else {
            sheetFragment.getString(R.string.sdk_pay_confirm_payment_method_button)
        }
        sheetFragment.purchaseButton?.text = addNewCardButtonText
        sheetFragment.sbpPurchaseButtonPrice?.text = addNewCardButtonText
        sheetFragment.sberPayPurchaseButtonPrice?.text = addNewCardButtonText
        sheetFragment.eripPurchaseButtonPrice?.text = addNewCardButtonText

        // The basic button serves card, bank and GooglePay methods. A method that matches none of
        // the four checks below leaves all four button layouts hidden.
        sheetFragment.basicPurchaseButtonLayout?.visibility =
            if (paymentMethod is CardPaymentMethod ||
                paymentMethod is BankMethod ||
                isGooglePayPaymentMethod
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        sheetFragment.sbpPurchaseButtonLayout?.visibility =
            if (paymentMethod == NoBinding.INSTANCE || paymentMethod is SbpBinding) {
                View.VISIBLE
            } else {
                View.GONE
            }

        sheetFragment.sberPayPurchaseButtonLayout?.visibility =
            if (paymentMethod == SberPayPaymentMethod) {
                View.VISIBLE
            } else {
                View.GONE
            }

        sheetFragment.eripPurchaseButtonLayout?.visibility =
            if (paymentMethod == EripPaymentMethod) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The new-card hint shows only for GooglePayPaymentMethod.
        sheetFragment.newCardHint?.visibility =
            if (isGooglePayPaymentMethod) View.VISIBLE else View.GONE

        val productImageUrl = marker.productImageUrl
        val productName = marker.productTitle
        // The subtitle is always the fixed subscription string, never taken from the marker.
        val productDescription = sheetFragment.getString(R.string.sdk_pay_subscription_subtitle)

        sheetFragment.productImage?.let {
            // The placeholder drawable and the corner radius from dimension resources are passed
            // along with the URL.
            ImageLoading.loadRoundedImage(
                it,
                productImageUrl,
                R.drawable.sdk_pay_ic_product_image_placeholder,
                sheetFragment.resources.getDimension(
                    R.dimen.sdk_pay_bottom_sheet_image_product_radius
                )
            )
        }
        sheetFragment.productTitle?.text = productName
        sheetFragment.productSubtitle?.text = productDescription
    }
}

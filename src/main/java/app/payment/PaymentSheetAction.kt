/*
 * Adds the external payment result sheet to a fragment transaction and draws payment result states
 * onto its views. Id 0 sets up the transaction. Every other id treats param as a
 * PaymentResultState, draws only success states and ignores the rest. Each view is nullable and
 * updated through safe calls, so a missing view is skipped.
 */
package app.payment

import android.view.View
import androidx.fragment.app.FragmentTransaction
import functions.Mapper
import images.loadImage
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.R

// One class serves several callbacks; id selects which one runs.
class PaymentSheetAction(
    private val sheet: ExternalPaymentResultFragment,
    private val id: Int
) : Lambda<Any?>(1), Mapper {
    override fun invoke(param: Any?): Any? {
        when (id) {
            0 -> {
                val transaction = param as FragmentTransaction
                val fadeIn = R.anim.sdk_pay_anim_fade_in
                val fadeOut = R.anim.sdk_pay_anim_fade_out
                // Fade in is used for enter, and fade out for exit, pop enter and pop exit; the
                // transaction is only set up here, not committed.
                transaction.setCustomAnimations(fadeIn, fadeOut, fadeOut, fadeOut)
                transaction.replace(
                    R.id.sdk_pay_pay_container,
                    sheet,
                    ExternalPaymentResultFragment::class.java.simpleName
                )
            }
            else -> {
                val state = param as PaymentResultState
                if (state is PaymentResultSuccess) {
                    // The logo is shown only once loading has finished.
                    sheet.rustoreLogo?.visibility = if (!state.loading) View.VISIBLE else View.GONE

                    val product = state.purchase.productDetails
                    val user = state.user

                    sheet.productImage?.loadImage(
                        url = product.icon.value,
                        placeholder = R.drawable.sdk_pay_ic_product_image_placeholder,
                        cornerRadius = sheet.resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                    )
                    sheet.productTitle?.text = product.title.value

                    // The when has no else branch, so simple and subscription products must be the
                    // only product detail types.
                    sheet.productSubtitle?.text = when (product) {
                        is SimpleProductInfo -> sheet.getString(R.string.sdk_pay_product_purchase_subtitle)
                        is SubscriptionProductInfo -> sheet.getString(R.string.sdk_pay_subscription_purchase_subtitle)
                    }

                    sheet.progressText?.text = sheet.getString(R.string.sdk_pay_waiting_payment_result_text)

                    if (user != null) {
                        sheet.userName?.text = user.name
                        // With no avatar URL, no image is loaded, so the view keeps whatever it
                        // showed before.
                        user.avatarUrl?.let {
                            sheet.userAvatar?.loadImage(
                                url = it.value,
                                placeholder = R.drawable.sdk_pay_no_user_avatar
                            )
                        }
                        sheet.userInfo?.visibility = View.VISIBLE
                    } else {
                        // Hiding the whole user block for a null user keeps an earlier user's name
                        // out of view.
                        sheet.userInfo?.visibility = View.GONE
                    }
                }
            }
        }

        return Unit
    }
}

/*
 * Opens the two web payment screens in the sheet. Each builds its fragment, passes the page URL as
 * the string argument "paymentUrl", and shows the fragment through the host with a PayActionLambda
 * case that gets the host and the screen: 18 for the phone page, 19 for the card form.
 */
package app.payment

import androidx.core.os.bundleOf
import ru.rustore.sdk.pay.model.Url

/**
 * Pays from the phone balance: shows the operator's payment page at [url] in the sheet
 * (PurchaseWithPhoneFragment reads it as "paymentUrl"). ResultHandler case 1.
 */
fun FragmentHost.openLink(url: Url) {
    val screen = PurchaseWithPhoneFragment()
    // The arguments are set before show, so the fragment has the URL when it is created.
    screen.arguments = bundleOf("paymentUrl" to url.value)
    show(screen, PayActionLambda(18, this, screen))
}

/**
 * Pays with a new card: shows the card form at [url] in the sheet (the web form, PaymentFragment,
 * reads it as "paymentUrl"). ResultHandler case 2.
 */
fun FragmentHost.openForm(url: Url) {
    val screen = PaymentFragment()
    screen.arguments = bundleOf("paymentUrl" to url.value)
    show(screen, PayActionLambda(19, this, screen))
}

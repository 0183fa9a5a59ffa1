/*
 * Gives the purchase creation screen's view model navigation calls on the pay sheet's host. Each
 * extension either forwards to the host's post or show, or builds a payment screen, puts its
 * arguments in a bundle and shows it. For the built screens, a PayActionLambda places the screen
 * into the pay container. Documents and plain URLs open in the system browser instead of the
 * sheet.
 */
package app.payment

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Url

/**
 * The router the purchase creation screen's view model uses: the pay sheet's [FragmentRouter].
 * Its [navigator] is the sheet's host, which shows the next screen or ends the flow.
 */
typealias PurchaseRouter = FragmentRouter

/** The host that shows the pay sheet's screens. */
val FragmentRouter.navigator: FragmentHost
    get() = host

/** Ends the purchase flow with [result], shown on the result screen. */
fun FragmentHost.finishWithResult(result: PurchaseResult, keepBackStack: Boolean) {
    // keepBackStack is passed through to post unchanged.
    post(result, keepBackStack)
}

/** Shows [screen] in the sheet; [action] puts it into the pay container. */
fun FragmentHost.showBottomSheet(screen: Fragment, action: (FragmentTransaction) -> Any?) {
    show(screen, action)
}

/** Shows the store's login page at [url] in the sheet. */
fun FragmentHost.openAuthorization(url: Url) {
    val screen = WebAuthFragment()
    // The URL goes in under the authUrl key, which is the key the login screen has to read.
    screen.arguments = bundleOf("authUrl" to url)
    show(screen, PayActionLambda(23, this, screen))
}

/** Opens the document at [url] (offer, conditions) in the browser. */
fun FragmentHost.openDocument(url: String) {
    // If no fragment is attached or it has no context, the call does nothing.
    val context = fragment?.context ?: return
    // FLAG_ACTIVITY_NEW_TASK allows the view intent to start from a context that may not be an
    // activity.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Opens the page at [url] in the browser. */
fun FragmentHost.openUrl(url: String) {
    // Same path as openDocument, so the page opens outside the sheet.
    openDocument(url)
}

/** Pays with the saved card whose binding id is [bindingId]. */
fun FragmentHost.openBankApp(bindingId: String) {
    val screen = PurchaseWithSavedCardFragment()
    // Here the binding id is stored as a plain String, while openSbp wraps its id in BindingId.
    screen.arguments = bundleOf("bindingIdKey" to bindingId)
    show(screen, PayActionLambda(20, this, screen))
}

/** Pays purchase [purchaseId] by an ERIP bill. */
fun FragmentHost.openAlternativePayment(purchaseId: PurchaseId) {
    val screen = PurchaseWithEripFragment()
    // The purchase id goes under the purchaseId key, as in openPaymentForm and openSbp.
    screen.arguments = bundleOf("purchaseId" to purchaseId)
    show(screen, PayActionLambda(17, this, screen))
}

/** Pays purchase [purchaseId] by SBP: the user picks a bank app. */
fun FragmentHost.openPaymentForm(purchaseId: PurchaseId) {
    val screen = BankAppsFragment()
    screen.arguments = bundleOf("purchaseId" to purchaseId)
    show(screen, PayActionLambda(16, this, screen))
}

/** Pays purchase [purchaseId] with the saved SBP binding [bindingId]. */
fun FragmentHost.openSbp(bindingId: String, purchaseId: PurchaseId) {
    val screen = PurchaseWithSbpFragment()
    // Both arguments are read by PurchaseWithSbpFragment's view model factory: the wrapped binding
    // and the purchase id.
    screen.arguments = bundleOf("bindingId" to BindingId(bindingId), "purchaseId" to purchaseId)
    show(screen, PayActionLambda(22, this, screen))
}

/** Shows [screen] over the current one; [action] puts it into the pay container. */
fun FragmentHost.open(screen: Fragment, action: (FragmentTransaction) -> Any?) {
    // Same as showBottomSheet; both only forward to show.
    show(screen, action)
}

/*
 * Builds the result screen's views in code, subscribes to the model's result stream and lets a
 * separate renderer fill the views through the show methods below. The view fields are public and
 * nullable because the renderer writes them and they exist only between onCreateView and
 * onDestroyView. Error displays remember the failed purchase, so the bank-apps button can reopen
 * bank choice for it. The receipt button stacks the e-mail screen over this one with the paid
 * purchase id, and OK dismisses the whole sheet.
 */
package app.payment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.core.os.bundleOf
import common.loadAvatar
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * The payment result screen, shown in the sheet's pay container with the `"purchaseResult"`
 * argument. [PurchaseViewModel] maps the result to a [PaymentResult] and keeps it for the sheet;
 * case 3 of [ResultDispatchLambda] renders it into the views below. OK closes the sheet, whose
 * dismissal hands the result back to the caller; after a bank app failure another bank can be
 * chosen. The screen has no layout resource: its views are built here.
 */
class ResultFragment : Fragment() {

    /**
     * The model comes from the result-argument producer and is scoped to this fragment, so it
     * outlives configuration changes.
     */
    private val viewModel: PurchaseViewModel by viewModels(
        factoryProducer = { PurchaseResultArgument(this).invoke() as ViewModelProvider.Factory },
    )

    var progressBar: ProgressBar? = null
    var productInfoLayout: LinearLayout? = null
    var productIcon: ImageView? = null
    var productTitle: TextView? = null
    var productType: TextView? = null
    var resultIllustration: ImageView? = null
    var resultMessage: TextView? = null
    var userInfo: LinearLayout? = null
    var userName: TextView? = null
    var userAvatar: ImageView? = null
    var btnOk: Button? = null
    var btnBankApps: Button? = null
    var btnCancelSubscription: Button? = null
    var btnAuthorize: Button? = null
    var btnSendReceipt: Button? = null

    // The purchase of the failure shown, for choosing another bank app.
    private var failedPurchaseId: PurchaseId? = null
    private var resultAction: Any? = null
    private var stateSubscription: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = inflater.context
        // Both sizes come from dimension resources. The icon is three spacers square and the
        // avatar two, so a 24 px spacer gives a 72 px icon and a 48 px avatar.
        val spacer = resources.getDimensionPixelSize(R.dimen.sdk_pay_spacer_l)
        val small = resources.getDimensionPixelSize(R.dimen.sdk_pay_spacer_xs)
        fun text() = TextView(context)
        // Every button starts hidden, and a null label leaves it without text. The show methods
        // reveal the buttons a result needs.
        fun button(label: Int?) = Button(context).apply {
            label?.let { setText(it) }
            isVisible = false
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(spacer, spacer, spacer, spacer)
        }
        progressBar = ProgressBar(context).apply { isIndeterminate = true }
        productIcon = ImageView(context)
        productTitle = text()
        productType = text()
        productInfoLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            isVisible = false
            addView(productIcon, LinearLayout.LayoutParams(spacer * 3, spacer * 3))
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(small, 0, 0, 0)
                addView(productTitle)
                addView(productType)
            })
        }
        resultIllustration = ImageView(context)
        resultMessage = text().apply { gravity = Gravity.CENTER_HORIZONTAL }
        userAvatar = ImageView(context)
        userName = text().apply { setPadding(small, 0, 0, 0) }
        userInfo = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            isVisible = false
            addView(userAvatar, LinearLayout.LayoutParams(spacer * 2, spacer * 2))
            addView(userName)
        }
        btnOk = button(android.R.string.ok)
        btnBankApps = button(R.string.sdk_pay_bank_apps_title)
        btnCancelSubscription = button(android.R.string.cancel)
        // The resources have no label for logging in yet.
        btnAuthorize = button(null)
        btnSendReceipt = button(R.string.sdk_pay_send_receipt)
        // Views stack top to bottom in this order, so reordering the list reorders the screen.
        listOf(
            progressBar, productInfoLayout, resultIllustration, resultMessage, userInfo,
            btnOk, btnBankApps, btnCancelSubscription, btnAuthorize, btnSendReceipt,
        ).forEach { root.addView(it) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnOk?.setOnClickListener { closeSheet() }
        btnBankApps?.setOnClickListener { openBankApps() }
        btnSendReceipt?.setOnClickListener { openReceiptSending() }
        // ResultDispatchLambda case 3 renders each emitted result, and no scheduler is applied
        // here.
        stateSubscription = viewModel.resultFlow.toObservable()
            .subscribe { ResultDispatchLambda(this, 3).invoke(it) }
    }

    override fun onDestroyView() {
        // Disposing first stops rendering before the view references are cleared, so a late result
        // cannot reach released views.
        stateSubscription?.dispose()
        // Clearing the references lets the old views be collected while the fragment itself can
        // stay on the back stack.
        progressBar = null
        productInfoLayout = null
        productIcon = null
        productTitle = null
        productType = null
        resultIllustration = null
        resultMessage = null
        userInfo = null
        userName = null
        userAvatar = null
        btnOk = null
        btnBankApps = null
        btnCancelSubscription = null
        btnAuthorize = null
        btnSendReceipt = null
        super.onDestroyView()
    }

    /**
     * Keeps the action that follows the result; OK then closes the sheet. A paid purchase's
     * receipt can be sent by e-mail.
     */
    fun showResultAction(action: Any?) {
        // Loading ends here, and the receipt button becomes available.
        resultAction = action
        progressBar?.isVisible = false
        btnSendReceipt?.isVisible = true
    }

    /** Shows the paying user, when there is one. */
    fun showUser(user: User?, unauthorized: Boolean) {
        // Example: a user with unauthorized true keeps the row hidden, yet the name and avatar are
        // still filled. A null user hides the row and stops.
        userInfo?.isVisible = user != null && !unauthorized
        if (user == null) return
        userName?.text = user.name
        userAvatar?.loadAvatar(user.avatarUrl?.value, R.drawable.sdk_pay_no_user_avatar, 0)
    }

    /**
     * Shows a failed product purchase: its [details], the user, and for a bank app failure
     * the way to another bank app.
     */
    fun showProductError(
        purchaseId: PurchaseId?,
        details: Any?,
        restartPurchaseAvailable: Boolean,
        user: User?,
        bankAppError: Boolean,
        userUnauthorized: Boolean,
    ) {
        showError(purchaseId, details, bankAppError)
        // The authorize button follows the unauthorized flag, and showUser hides the user row in
        // that same case.
        btnAuthorize?.isVisible = userUnauthorized
        showUser(user, userUnauthorized)
    }

    /** Shows a failed application purchase with its [description]. */
    fun showApplicationError(
        purchaseId: PurchaseId?,
        description: Any?,
        restartPurchaseAvailable: Boolean,
        user: User?,
        paymentError: Boolean,
    ) {
        // Application failures never offer the bank-apps button, since false is passed for the
        // bank app flag.
        showError(purchaseId, description, false)
        showUser(user, false)
    }

    private fun showError(purchaseId: PurchaseId?, details: Any?, bankAppError: Boolean) {
        // Recorded for openBankApps, which does nothing while it is null.
        failedPurchaseId = purchaseId
        progressBar?.isVisible = false
        productInfoLayout?.isVisible = false
        resultIllustration?.isVisible = false
        // A CharSequence is shown as given, any other object by its toString, and null details
        // clear the message.
        resultMessage?.text = details as? CharSequence ?: details?.toString()
        btnOk?.isVisible = true
        // Needs both a bank app failure and a purchase id, because openBankApps has nothing to
        // pass without the id.
        btnBankApps?.isVisible = bankAppError && purchaseId != null
        btnCancelSubscription?.isVisible = false
    }

    // The sheet's dismissal reports the result that PurchaseViewModel stored.
    private fun closeSheet() {
        // dismissAllowingStateLoss still dismisses after the host's state was saved; with no sheet
        // fragment, nothing happens.
        PaymentBottomSheet.getSheetHost().fragment?.dismissAllowingStateLoss()
    }

    // The receipt e-mail screen for the paid purchase, stacked on this one (PayActionLambda 28);
    // the sheet no longer closes by itself while the e-mail is asked for.
    private fun openReceiptSending() {
        viewModel.pendingSubscription?.dispose()
        // Only successful product or application purchases supply an id. Any other result passes
        // null, and the e-mail screen's producer then falls back to the sheet's current selection.
        val purchaseId = when (val result = viewModel.resultHolder.value) {
            is ProductPurchaseSuccess -> result.product.purchaseId
            is ApplicationPurchaseSuccess -> result.purchase.purchaseId
            else -> null
        }
        val receipt = ReceiptSendingFragment()
        receipt.arguments = bundleOf("purchaseId" to purchaseId)
        // The host comes from the service registry, not the sheet host, and is given the screen
        // with PayActionLambda case 28.
        val host = (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).fragmentHost.value
        host.show(receipt, PayActionLambda(28, host, receipt))
    }

    private fun openBankApps() {
        // Without a recorded failure there is no purchase to choose a bank for, so the click is
        // ignored.
        val purchaseId = failedPurchaseId ?: return
        val bankApps = BankAppsFragment()
        bankApps.arguments = bundleOf("purchaseId" to purchaseId)
        PaymentBottomSheet.getSheetHost().show(bankApps) {
            // Replacing the pay container swaps this screen out, tagged with the bank-apps class's
            // simple name.
            it.replace(R.id.sdk_pay_pay_container, bankApps, BankAppsFragment::class.java.simpleName)
        }
    }
}

/*
 * Maps the SBP container parts onto the names the binding payment case reads, through typealiases
 * and extension properties. Each read of sbpLauncher or purchaseIdStore builds a new
 * BankAppLauncher over the container's context and pending-payment holder, reading the container
 * again. launch opens the payment link with an implicit intent, and emit moves the session holder
 * to a new step.
 */
package app.payment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Url

/*
 * The payment with a saved SBP binding (ResultDispatchLambda case 8): the parts of the
 * container [PurchaseWithSbpViewModel] hands the created payment to, under the names that case reads.
 * They reuse the bank-app launcher and the pending SbpPurchase of the SBP payment (SbpPayment.kt).
 */

/** The created payment as parsed from the payment answer: the purchase and its SBP payment link. */
typealias CreatedPayment = SbpPaymentInfo

/** The SBP payment link the bank app is opened on. */
val SbpPaymentInfo.paymentData: Url get() = paymentUrl

/** The container the view model resolved its parts from (one per process, already created). */
private val PurchaseWithSbpViewModel.containerRegistry: ServiceRegistry
    get() = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry

/** Opens the bank app for the payment link; its host keeps the purchase the user comes back for. */
val PurchaseWithSbpViewModel.sbpLauncher: BankAppLauncher
    get() = BankAppLauncher(
        BankAppHost(containerRegistry.contextHolder.value.context, containerRegistry.resultHolder.value.result),
    )

/** Keeps the purchase being paid as the pending SbpPurchase the return from the bank app reopens. */
val PurchaseWithSbpViewModel.purchaseIdStore: BankAppLauncher get() = sbpLauncher
val BankAppLauncher.storage: BankAppHost get() = host
/**
 * Overwrites any earlier pending payment with an SbpPurchase for this id.
 */
fun BankAppHost.save(purchaseId: PurchaseId) = setPendingPurchase(purchaseId)

/**
 * Opens [paymentData] in whichever app handles the SBP link (the bank app of the binding).
 * Returns false when no installed app takes the link, leaving the payment to the return path.
 */
fun BankAppLauncher.launch(paymentData: Url): Boolean {
    // No package is set, so the platform picks an installed app that handles the link.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(paymentData.value))
    // NEW_TASK lets the start work from the application context, which is not an Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // Only ActivityNotFoundException is turned into false; other failures of startActivity reach
    // the caller.
    return try {
        host.context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

/** The session's payment step after the pay sheet was opened (PaymentOpened): the payment is under way. */
enum class PaymentStep : ParserMarker { IN_PROGRESS }

/** The session holder whose state PurchaseWithSbpViewModel sets to PaymentOpened on construction. */
val PurchaseWithSbpViewModel.eventSink: ViewModelHolder get() = containerRegistry.viewModelHolder.value

/** Moves the session to [step]; PurchaseCancelListener reads it to tell a finished payment. */
fun ViewModelHolder.emit(step: ParserMarker) {
    // A plain assignment: the latest step replaces the holder's value, and no history is kept.
    viewModel = step
}

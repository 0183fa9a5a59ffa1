/*
 * Routes every screen change of the pay sheet through the child fragment manager of the sheet
 * registered in fragment; while no sheet is attached, the navigation calls return without effect.
 * Result screens are shown from back-stack listeners: afterPop either runs the listener at once or
 * registers it and then pops all stacked entries, so the listener fires after the pop. open,
 * deliver, sendResult and fragmentManager forward unchanged to show, post and findFragmentManager.
 */
package app.payment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.lang.ref.WeakReference
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * The pay sheet's navigation host. The bottom sheet registers itself as [fragment] while it is
 * shown; screens are opened in its pay container through the sheet's child fragment manager.
 * Screens stacked with [modifyAction] are popped before the result screens are shown.
 */
open class SheetHost {
    /** The bottom sheet currently shown, or null when none is. */
    @Volatile
    var fragment: DialogFragment? = null

    /** The shown sheet, as the dialog to dismiss. */
    val dialog: DialogFragment?
        get() = fragment

    /** The sheet's child fragment manager, or null when no sheet is attached. */
    fun findFragmentManager(): FragmentManager? {
        // Reading the volatile field once keeps the check and its use on the same sheet even if
        // another thread replaces it.
        val sheet = fragment ?: return null
        // A sheet not yet added, or already removed, has no usable child manager, so none is
        // returned.
        return if (sheet.isAdded) sheet.childFragmentManager else null
    }

    fun fragmentManager(): FragmentManager? = findFragmentManager()

    /** Makes the transaction stack its screen on the current one, so it is popped later. */
    fun modifyAction(transaction: FragmentTransaction) {
        transaction.setReorderingAllowed(true)
        // An unnamed entry is enough, because afterPop pops the whole stack rather than up to a
        // name.
        transaction.addToBackStack(null)
    }

    /**
     * Opens [screen]: [action] puts it into the pay container of the transaction, which is then
     * committed. Nothing happens while no sheet is attached.
     */
    fun show(screen: Fragment, action: (FragmentTransaction) -> Any?) {
        val manager = findFragmentManager() ?: return
        val transaction = manager.beginTransaction()
        action(transaction)
        // Allowing state loss lets the commit go through after the host's state is saved, where
        // commit would throw; such a change can be lost when the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    fun open(screen: Fragment, action: (FragmentTransaction) -> Any?) = show(screen, action)

    /** Pops the stacked screens and then shows the external payment result for [purchaseId]. */
    fun openPurchase(purchaseId: PurchaseId) {
        val manager = findFragmentManager() ?: return
        afterPop(manager, BackStackListener(manager, WeakReference(this), purchaseId), false)
    }

    /**
     * Shows the result screen for [result]. The stacked screens are popped first, unless
     * [keepBackStack] is set.
     */
    fun post(result: PurchaseResult, keepBackStack: Boolean) {
        val manager = findFragmentManager() ?: return
        afterPop(manager, BackStackResultListener(manager, WeakReference(this), result), keepBackStack)
    }

    fun deliver(result: PurchaseResult, keepBackStack: Boolean) = post(result, keepBackStack)

    fun sendResult(result: PurchaseResult, keepBackStack: Boolean) = post(result, keepBackStack)

    // The listener runs once the back stack is popped, or at once when there is nothing to pop
    // (or the state is saved, when popping is not allowed).
    private fun afterPop(
        manager: FragmentManager,
        listener: FragmentManager.OnBackStackChangedListener,
        keepBackStack: Boolean
    ) {
        if (keepBackStack || manager.backStackEntryCount == 0 || manager.isStateSaved) {
            listener.onBackStackChanged()
        } else {
            // The listener is registered before popping so that it sees the change the pop causes.
            manager.addOnBackStackChangedListener(listener)
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}

/*
 * Sizes and opens a payment bottom sheet each time its dialog is shown. It measures the bottom
 * inset through BottomInsetListener and caps the sheet height at 90% of the screen height above
 * that inset. In landscape it also limits the width to 70% of the screen. It then sets the sheet
 * to open fully expanded and to be dismissed by dragging it down.
 */
package app.payment

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.rustore.sdk.pay.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

internal class BottomSheetShowListener(
    private val owner: PaymentBottomSheet
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Dialogs other than BottomSheetDialog are left untouched.
        if (dialog !is BottomSheetDialog) return
        // If the layout has no such root view, the listener returns before any sizing is done.
        val coordinatorLayout: View =
            dialog.findViewById(R.id.sdk_pay_root_bottom_sheet) ?: return

        // Filled by the inset listener, which is run at once on the root's current insets, so it
        // is set before it is read below (0 while the view has no insets).
        val result = Ref.IntRef()
        coordinatorLayout.setOnApplyWindowInsetsListener(
            BottomInsetListener(result, coordinatorLayout)
        )
        // Dispatching the current insets makes the listener run now, not at the next layout pass.
        coordinatorLayout.rootWindowInsets?.let { coordinatorLayout.dispatchApplyWindowInsets(it) }

        val keyboardHeight: Int = result.element
        val fragment: Fragment = owner
        // Example: a 2000 px screen with a 600 px keyboard gives (2000 - 600) * 0.9 = 1260 px.
        val maxHeight: Int = ((fragment.resources.displayMetrics.heightPixels - keyboardHeight) * 0.9).toInt()

        // Orientation 2 is landscape, so a 2400 px wide screen gives 1680 px. In portrait the full
        // width is used.
        val maxWidth: Int = if (fragment.resources.configuration.orientation == 2) {
            (fragment.resources.displayMetrics.widthPixels * 0.7).toInt()
        } else {
            fragment.resources.displayMetrics.widthPixels
        }

        val behavior: BottomSheetBehavior<*> = dialog.behavior
        // With a zero peek height, hideable set and skipCollapsed set, the sheet has no collapsed
        // resting state. It stays expanded or hides.
        behavior.peekHeight = 0
        behavior.isHideable = true
        behavior.maxWidth = maxWidth
        behavior.maxHeight = maxHeight
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }
}

/*
 * Reads the bottom system-bar inset whenever insets are applied, stores it in the shared IntRef,
 * and returns the insets unconsumed.
 */
package app.payment

import android.os.Build
import android.view.View
import android.view.WindowInsets

// Stores the root view's bottom system bar inset in the shared holder.
class BottomInsetListener(
    val insetsHolder: kotlin.jvm.internal.Ref.IntRef,
    val rootView: View,
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        insetsHolder.element = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the inset is read ignoring visibility, so bars that are hidden still
            // count toward the stored height.
            rootView.rootWindowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars(),
            ).bottom
        } else {
            // Before API 30 the stable inset is used, and a null rootWindowInsets (a view not
            // attached) stores 0.
            @Suppress("DEPRECATION")
            rootView.rootWindowInsets?.stableInsetBottom ?: 0
        }
        // Returning the incoming insets unchanged lets other listeners and children still receive
        // them.
        return insets
    }
}

/*
 * Static helpers, through @JvmStatic, for a short snackbar and for text with one clickable part.
 */
package app.views

import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import functions.Supplier
import ui.setClickableLink

/** Messages and links shown on the pay sheet's views. */
object SheetMessages {

    /** Shows [message] briefly in a snackbar anchored to [anchor]. */
    @JvmStatic
    fun showMessage(anchor: View, message: String) {
        // Anchoring to the same view it is made from places the snackbar above that view rather
        // than at the bottom of its parent.
        Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT)
            .setAnchorView(anchor)
            .show()
    }

    /** Shows [text] in [view] with its [link] part clickable, running [action] on a tap. */
    @JvmStatic
    fun showMessageWithLink(view: TextView, text: String, link: String, action: Supplier) {
        view.setClickableLink(text, link, action)
    }
}

package app.views

import android.view.View
import android.widget.TextView
import android.widget.Toast
import functions.Supplier
import ui.setClickableLink

/** Messages and links shown on the pay sheet's views. */
object ObjectUtils {

    /**
     * Shows [message] briefly for the view [anchor] (a toast: the snackbar's own layout needs
     * resource attributes the build's aapt drops).
     */
    @JvmStatic
    fun showMessage(anchor: View, message: String) {
        Toast.makeText(anchor.context, message, Toast.LENGTH_SHORT).show()
    }

    /** Shows [text] in [view] with its [link] part clickable, running [action] on a tap. */
    @JvmStatic
    fun showMessageWithLink(view: TextView, text: String, link: String, action: Supplier) {
        view.setClickableLink(text, link, action)
    }
}

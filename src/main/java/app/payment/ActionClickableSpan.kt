/*
 * A clickable text span that runs its Supplier when tapped and draws its text in a fixed color
 * with no underline.
 */
package app.payment

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import functions.Supplier

class ActionClickableSpan(
    val color: Int,
    val action: Supplier
) : ClickableSpan() {

    override fun onClick(view: View) {
        action.invoke()
    }

    override fun updateDrawState(paint: TextPaint) {
        // The base call runs first so the color and underline set after it replace the defaults it
        // applies.
        super.updateDrawState(paint)
        paint.color = color
        paint.isUnderlineText = false
    }
}

/*
 * Only the first match, found by indexOf, becomes the link: in "Read the offer", the link "offer"
 * spans offsets 9 to 14.
 */
package texts

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Shows [text] in this view with the first [linkText] inside it made a link; a tap on the link
 * runs [onClick]. Without [linkText] in [text], the text is shown plain.
 */
fun TextView.setLinkText(text: String, linkText: String, onClick: () -> Any?) {
    val spannable = SpannableString(text)
    val start = text.indexOf(linkText)
    if (start >= 0) {
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick()
                }
            },
            start,
            start + linkText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
    this.text = spannable
    // LinkMovementMethod routes taps to the ClickableSpan; without it, the link would not react.
    movementMethod = LinkMovementMethod.getInstance()
}

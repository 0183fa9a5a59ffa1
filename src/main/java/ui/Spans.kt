/*
 * applyClickableSpan locates the link with indexOf in the plain text passed beside the spannable,
 * so both must hold the same characters for the offsets to fit. setClickableLink builds that pair
 * from one string after it resolves the accent colour.
 */
package ui

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.payment.ActionClickableSpan
import app.payment.ItemSpacingDecoration
import functions.Supplier
import ru.rustore.sdk.pay.R

/**
 * Makes the first occurrence of [link] in [text] (the text of [spannable]) a link drawn in
 * [color] that runs [onClick]. Nothing happens when [text] does not contain [link].
 */
fun applyClickableSpan(spannable: Spannable, text: String, link: String, color: Int, onClick: Supplier) {
    val start = text.indexOf(link)
    // Example: in the text "Accept the terms", the link "terms" starts at 11 and gets a span from
    // 11 to 16.
    if (start < 0) return
    spannable.setSpan(
        ActionClickableSpan(color, onClick),
        start,
        start + link.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

/**
 * Shows [text] with its [link] part as a link in the theme's accent color; a tap runs
 * [onClick].
 */
fun TextView.setClickableLink(text: String, link: String, onClick: Supplier) {
    // ThemeColors yields the attribute's colour resource or the light fallback, and getColor turns
    // that resource id into a colour int.
    val color = ContextCompat.getColor(
        context,
        ThemeColors.colorResource(context, R.attr.sdk_pay_text_accent, R.color.sdk_pay_text_accent_light)
    )
    this.text = SpannableString(text).apply { applyClickableSpan(this, text, link, color, onClick) }
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * [ItemSpacingDecoration] for a horizontal list: [space] before the first item, [spaceTop]
 * before each following one and [spaceBottom] after the last.
 */
fun ItemSpacingDecoration(space: Int, spaceTop: Int, spaceBottom: Int): ItemSpacingDecoration =
    ItemSpacingDecoration(space, spaceTop, spaceBottom)

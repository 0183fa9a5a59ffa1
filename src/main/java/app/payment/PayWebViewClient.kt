/*
 * Keeps the pay sheet's web pages inside their WebView and checks each page start for a finishing
 * redirect. Only kinds 0 and 4 check URLs; every other kind just loads pages.
 */
package app.payment

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The client of the pay sheet's web pages (PayActionLambda 7, 9, 10, 13 and 27: card form, saved
 * card, login, security check, phone balance): every page the form navigates to opens in the same
 * WebView inside the sheet, not in a browser. [kind] names the page; [view] and [owner] are the
 * WebView or screen it belongs to. An SSL error cancels the load (WebViewClient's default).
 * The card form (kind 0) ends on the redirect to its success or fail URL ([CardFormRedirect]), the
 * phone balance's operator page (kind 4) on its own ([PhonePageRedirect]).
 */
class PayWebViewClient(
    @JvmField val kind: Int,
    @JvmField val view: Any,
    @JvmField val owner: Any,
) : WebViewClient() {

    /**
     * Returning false lets the WebView itself load every link it is asked to follow.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        val handled = when (kind) {
            0 -> CardFormRedirect.handle(url)
            // For kind 4, owner must be a PurchaseWithPhoneFragment or the cast throws.
            4 -> PhonePageRedirect.handle(url, owner as PurchaseWithPhoneFragment)
            else -> false
        }
        // A handled URL stops the load and skips the superclass's page-start handling; any other
        // URL passes through normally.
        if (handled) view.stopLoading() else super.onPageStarted(view, url, favicon)
    }
}

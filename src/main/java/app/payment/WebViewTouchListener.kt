/*
 * On press and move it asks the parent to stop intercepting, a request a ViewGroup passes on up to
 * every ancestor; on release or cancel it lets them intercept again.
 */
package app.payment

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of the pay sheet's web pages: while a finger is on the page, the bottom sheet and
 * the other parents may not take the gesture over, so scrolling the page does not drag the sheet.
 * The touch itself goes on to the WebView. [kind] names the page (as in [PayWebViewClient]).
 */
class WebViewTouchListener(@JvmField val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                view.parent?.requestDisallowInterceptTouchEvent(true)
            // Clearing the flag here gives the sheet back its drag for the next gesture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                view.parent?.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }
}

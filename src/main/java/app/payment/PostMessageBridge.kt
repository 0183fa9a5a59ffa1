/*
 * Lets WebView JavaScript call postMessage, forwarding each string to onMessage.
 */
package app.payment

import android.webkit.JavascriptInterface

class PostMessageBridge(val onMessage: (String) -> Unit) {

    @JavascriptInterface
    fun postMessage(message: String) {
        onMessage.invoke(message)
    }
}

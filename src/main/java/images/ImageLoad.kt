/*
 * Extension that forwards to loadProductImage in the same package, which rounds through
 * imageloading.loadRounded.
 */
package images

import android.widget.ImageView

/**
 * Shows the image at [url] with its corners rounded by [cornerRadius] pixels (square when 0);
 * [placeholder] is shown while loading, when there is no url and when the load fails.
 */
fun ImageView.loadImage(url: String?, placeholder: Int, cornerRadius: Float = 0f) {
    loadProductImage(url, placeholder, cornerRadius)
}

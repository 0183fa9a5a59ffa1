/*
 * Extension functions over imageloading: product images get a pixel corner radius, and avatars are
 * cut to a circle.
 */
package images

import android.widget.ImageView
import imageloading.loadCircular
import imageloading.loadRounded

/**
 * Shows the product image at [url] with corners rounded by [radius]; [errorPlaceholder] is shown
 * while loading, when there is no url and when the load fails.
 */
fun ImageView.loadProductImage(url: String?, errorPlaceholder: Int, radius: Float) {
    loadRounded(this, url, errorPlaceholder, radius)
}

/** Shows the user's avatar at [url], cut to a circle; [errorPlaceholder] when it fails. */
fun ImageView.loadAvatar(url: String, errorPlaceholder: Int) {
    // A non-null but blank url still stops at the placeholder inside imageloading.
    loadCircular(this, url, errorPlaceholder)
}

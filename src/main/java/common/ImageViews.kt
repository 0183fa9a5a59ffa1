/*
 * Extension functions that send product icons and avatars to the imageloading helpers.
 */
package common

import android.widget.ImageView
import imageloading.loadImage
import imageloading.loadRounded

/** Shows the product icon at [url] with its corners rounded by [cornerRadius] pixels, or [placeholder]. */
fun ImageView.loadIcon(url: String?, placeholder: Int, cornerRadius: Float) {
    loadRounded(this, url, placeholder, cornerRadius)
}

/** Shows the user's avatar at [url] with its corners rounded by [cornerRadiusDp] dp, or [placeholder]. */
fun ImageView.loadAvatar(url: String?, placeholder: Int, cornerRadiusDp: Int) {
    // loadImage turns dp into pixels by the screen density: 4 dp at density 2.5 gives 10 px
    // corners.
    loadImage(this, url, placeholder, cornerRadiusDp)
}

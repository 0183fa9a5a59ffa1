/*
 * Extension that loads an image with a zero radius, so its corners stay square.
 */
package imageloading

import android.widget.ImageView

/**
 * Shows the image at [url] in this view, fetched in the background; [placeholder] (none when 0)
 * stays while it loads and when the fetch fails.
 */
fun ImageView.showRemoteImage(url: String?, placeholder: Int = 0) {
    loadRounded(this, url, placeholder, 0f)
}

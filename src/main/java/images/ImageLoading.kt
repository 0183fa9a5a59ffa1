/*
 * Object wrapper over loadRounded; without @JvmStatic, Java callers reach it through
 * ImageLoading.INSTANCE.
 */
package images

import android.widget.ImageView
import imageloading.loadRounded

/** Loads pictures into image views for the subscription update screen. */
object ImageLoading {
    /** Shows the picture at [url] in [view] with corners rounded by [radius] pixels, or [placeholder]. */
    fun loadRoundedImage(view: ImageView, url: String?, placeholder: Int, radius: Float) {
        loadRounded(view, url, placeholder, radius)
    }
}

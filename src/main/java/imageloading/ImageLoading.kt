/*
 * Each public function hands show a bitmap-to-drawable step; show sets the placeholder and tags
 * the view with the URL on the calling thread, fetches on the single daemon thread, and posts the
 * result to the main looper, where the tag check drops stale answers. Fetches run one at a time in
 * request order.
 */
package imageloading

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One background thread fetches the images, so the main thread never waits on the network. */
private val fetcher: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
    Thread(runnable, "sdk-pay-image-loader").apply { isDaemon = true }
}

/**
 * Main-looper handler, so drawables are set on the UI thread.
 */
private val mainHandler = Handler(Looper.getMainLooper())

/**
 * Shows [placeholder] in [view] at once, then fetches [url] on a background thread and shows the
 * image with its corners rounded by [cornerRadius] pixels. A failed fetch keeps the placeholder.
 * The view remembers the last URL asked for, so a late answer for an older URL is dropped.
 */
fun loadRounded(view: ImageView, url: String?, placeholder: Int, cornerRadius: Float) {
    show(view, url, placeholder) { bitmap ->
        RoundedBitmapDrawableFactory.create(view.resources, bitmap).apply { this.cornerRadius = cornerRadius }
    }
}

/** Same as [loadRounded], the image cut to a circle. */
fun loadCircular(view: ImageView, url: String?, placeholder: Int) {
    show(view, url, placeholder) { bitmap ->
        RoundedBitmapDrawableFactory.create(view.resources, bitmap).apply { isCircular = true }
    }
}

private fun show(view: ImageView, url: String?, placeholder: Int, toDrawable: (Bitmap) -> Drawable) {
    view.setImageResource(placeholder)
    // A newer call overwrites the tag, so a view asked for A then B ignores A's late bitmap.
    view.tag = url
    if (url.isNullOrBlank()) return
    fetcher.execute {
        // A failed fetch gives null and posts nothing, which keeps the placeholder.
        val bitmap = fetchBitmap(url) ?: return@execute
        mainHandler.post {
            if (view.tag != url) return@post
            view.setImageDrawable(toDrawable(bitmap))
        }
    }
}

/**
 * Same as [loadRounded] with the corners rounded by [cornerRadiusDp] density-independent pixels
 * (4 for the avatars).
 */
fun loadImage(view: ImageView, url: String?, placeholder: Int, cornerRadiusDp: Int) {
    // 4 dp at density 3.0 gives a 12 px radius.
    loadRounded(view, url, placeholder, cornerRadiusDp * view.resources.displayMetrics.density)
}

/**
 * runCatching turns any exception, from a malformed URL to a timeout, into null; decodeStream also
 * gives null for data it cannot decode.
 */
private fun fetchBitmap(url: String): Bitmap? = runCatching {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.connectTimeout = 30000
    connection.readTimeout = 30000
    try {
        connection.inputStream.use { BitmapFactory.decodeStream(it) }
    } finally {
        connection.disconnect()
    }
}.getOrNull()

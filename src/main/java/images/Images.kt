package images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.net.URL
import java.util.WeakHashMap

// The load in flight for each view; a new load for the view cancels the previous one.
private val loads = WeakHashMap<ImageView, Disposable>()

/**
 * Shows the product image at [url] with corners rounded by [radius]; [errorPlaceholder] is shown
 * while loading, when there is no url and when the load fails.
 */
fun ImageView.loadProductImage(url: String?, errorPlaceholder: Int, radius: Float) {
    load(url, errorPlaceholder) { bitmap ->
        RoundedBitmapDrawableFactory.create(resources, bitmap).apply { cornerRadius = radius }
    }
}

/** Shows the user's avatar at [url], cut to a circle; [errorPlaceholder] when it fails. */
fun ImageView.loadAvatar(url: String, errorPlaceholder: Int) {
    load(url, errorPlaceholder) { bitmap ->
        RoundedBitmapDrawableFactory.create(resources, bitmap).apply { isCircular = true }
    }
}

private fun ImageView.load(
    url: String?,
    placeholder: Int,
    toDrawable: (Bitmap) -> android.graphics.drawable.Drawable
) {
    loads.remove(this)?.dispose()
    setImageResource(placeholder)
    if (url.isNullOrEmpty()) return
    val view = this
    loads[this] = Single
        .fromCallable {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalStateException("Not an image: $url")
        }
        .subscribeOn(PurchaseSchedulers.io())
        .observeOn(PurchaseSchedulers.main())
        .subscribe(
            { bitmap -> view.setImageDrawable(toDrawable(bitmap)) },
            { view.setImageResource(placeholder) }
        )
}

package app.payment

import android.content.Context

/**
 * The application context; ViewModelOwnerProducer case 27 reads the app's version name through
 * it.
 */
class ContextLazyHolder(@JvmField val context: Context, kind: Int)

package views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** View helpers of the list rows. */
object RowInflater {

    /** Inflates [layout] for a row of [parent], not yet attached to it. */
    @JvmStatic
    fun inflate(parent: ViewGroup, layout: Int): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, false)
}

package app.viewcompat

import android.content.ClipData
import android.graphics.Rect
import android.view.ContentInfo
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** The insets listener with the method name that AppFlags' insets kinds implement. */
interface InsetsListener : OnApplyWindowInsetsListener {
    fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = onApplyInsets(v, insets)
}

/** A view's root window insets, null before it is attached. */
object RootInsets {
    @JvmStatic
    fun of(view: View): WindowInsetsCompat? = ViewCompat.getRootWindowInsets(view)
}

/** Lets the view apply the insets the default way and returns what it left. */
object ViewInsetsHelper {
    @JvmStatic
    fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = ViewCompat.onApplyWindowInsets(view, insets)
}

/** The parts of a payload that was pasted or dropped: its clip, flags and source, and the platform object. */
interface ContentInfoSource {
    fun clip(): ClipData

    fun flags(): Int

    fun source(): Int

    fun wrapped(): ContentInfo
}

package V

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import java.util.WeakHashMap

/** androidx.core view classes under the shrunk names that MultiHolder's insets and action mode kinds use. */
typealias InsetsCompat = androidx.core.view.WindowInsetsCompat

/** The insets listener with the method name that MultiHolder's bottom-sheet kind implements. */
interface InsetsListener : androidx.core.view.OnApplyWindowInsetsListener {
    fun onApplyInsets(p0: View, p1: InsetsCompat): InsetsCompat

    override fun onApplyWindowInsets(v: View, insets: InsetsCompat): InsetsCompat = onApplyInsets(v, insets)
}

typealias ViewCompatAccess = ViewCompat

object ViewHelper {
    /** The running animators by view; ViewCompat keeps its own, this one stays empty. */
    @JvmField
    val animatorMap = WeakHashMap<View, ViewPropertyAnimatorCompat>()

    @JvmStatic
    fun animate(view: View?): ViewPropertyAnimatorCompat = ViewCompat.animate(view!!)
}

package V

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import java.util.WeakHashMap
import androidx.core.view.WindowInsetsCompat

/** The insets listener with the method name that MultiHolder's bottom-sheet kind implements. */
interface InsetsListener : androidx.core.view.OnApplyWindowInsetsListener {
    fun onApplyInsets(p0: View, p1: WindowInsetsCompat): WindowInsetsCompat

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = onApplyInsets(v, insets)
}

object ViewHelper {
    /** The running animators by view; ViewCompat keeps its own, this one stays empty. */
    @JvmField
    val animatorMap = WeakHashMap<View, ViewPropertyAnimatorCompat>()

    @JvmStatic
    fun animate(view: View?): ViewPropertyAnimatorCompat = ViewCompat.animate(view!!)
}

package app.widget

import android.graphics.Rect
import android.view.View
import java.lang.reflect.Method

/** View's hidden computeFitSystemWindows(Rect, Rect), null where the platform lacks it. */
object ViewReflection {
    @JvmField
    val fitSystemWindowsMethod: Method? = try {
        View::class.java.getDeclaredMethod("computeFitSystemWindows", Rect::class.java, Rect::class.java)
            .apply { isAccessible = true }
    } catch (e: Exception) {
        null
    }
}

/*
 * Base for overlay views that float over other apps. It holds the window manager, the layout
 * params that subclasses pass to addView, and a flag that tracks attachment. The params are not
 * focusable and not touch modal, wrap their content, and place the view at top centre. Subclasses
 * can read vertical offsets that depend on orientation and status bar height.
 */
package app.popup

import android.content.ContextWrapper
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import com.bumptech.glide.MiscUtils
import app.util5.AndroidUtils.Companion.getDeviceOrientation
import logging.log
import app.util5.AndroidUtils.Companion.getStatusBarHeight
import app.text.AppHelper.decodeString
import touch.assistivetouch.easytouch.R

abstract class FloatingWindowBase(context: ContextWrapper) : FrameLayout(context) {

    /**
     * True until the view is first attached to a window; onAttachedToWindow clears it and nothing
     * sets it back.
     */
    var isAwaitingAttach: Boolean = true
    val windowManager: WindowManager? =
        context.getSystemService(decodeString("", "")) as WindowManager?
    lateinit var lp: WindowManager.LayoutParams

    init {
        lp = WindowManager.LayoutParams().apply {
            type = WINDOW_TYPE
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            format = PixelFormat.RGBA_8888
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            y = 0
            x = 0
        }
    }

    /**
     * Returns true when there is no window manager or when removal did not throw. It removes the
     * view only when it has a parent, so on a detached view it does nothing and returns true.
     */
    fun removeViewSafely(): Boolean {
        val wm = windowManager ?: return true
        val result = runCatching {
            if (MiscUtils.hasParent(this)) {
                wm.removeView(this)
            }
        }
        result.onFailure { it.printStackTrace() }
        return result.isSuccess
    }

    fun getStatusBarHeightWithMax(): Int {
        val height = getStatusBarHeight(context)
        val maxHeight = context.resources.getDimensionPixelOffset(R.dimen.status_bar_max_height)
        log(
            decodeString("", ""),
            "statusBarHeight = $height, maxHeight = $maxHeight"
        )
        // Clamps to the dimension cap: for example, a 90 px status bar with a 72 px cap gives 72,
        // and a 60 px bar gives 60.
        return if (height > maxHeight) maxHeight else height
    }

    open fun getYOffset(): Int {
        // Orientation 2 uses the landscape dimension; every other value uses the clamped status
        // bar height.
        return if (getDeviceOrientation(context) == 2) getYOffsetInLandScape()
        else getStatusBarHeightWithMax()
    }

    fun getYOffsetInLandScape(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.landscape_y_offset)
    }

    /**
     * Final, so subclasses cannot override it and the flag is always cleared on attach.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAwaitingAttach) isAwaitingAttach = false
    }

    companion object {
        /**
         * On API 26 and up, overlays must use TYPE_APPLICATION_OVERLAY; older versions fall back
         * to TYPE_SYSTEM_ALERT.
         */
        private val WINDOW_TYPE: Int
            get() = if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
    }
}

/*
 * Base activity for the app's screens. It calls SystemUiUtils.setNavigationBarVisible(window,
 * false, true) when the window is attached and on every focus change. On resume it posts a
 * TaskRunnable after a delay. Subclasses can turn off all three window calls through
 * shouldHandleWindow. In onCreate it installs an InsetsPaddingListener on each view a subclass
 * returns, and it reads back the restored flag that onSaveInstanceState writes.
 */
package app.core

import activity.AppActivity
import android.os.Bundle
import android.view.View
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import app.inject.TaskRunnable
import app.insets.InsetsPaddingListener
import app.text.AppHelper
import touch.assistivetouch.easytouch.receivers.ShowFloatingViewActivity
import androidx.core.view.ViewCompat

abstract class BaseActivity : AppActivity() {
    /**
     * This is true only when onCreate received a saved bundle holding KEY_RESTORED. It is false on
     * a fresh launch.
     */
    var restored: Boolean = false

    open fun shouldHandleWindow(): Boolean {
        // ShowFloatingViewActivity and its subclasses skip the navigation-bar calls and the
        // delayed task, unless a subclass overrides this method.
        return this !is ShowFloatingViewActivity
    }

    /**
     * The default null means onCreate installs no insets listeners.
     */
    open fun getHeightTrackedViews(): List<View>? {
        return null
    }

    /**
     * It is final, so no subclass can drop this call; subclasses control it only through
     * shouldHandleWindow.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this.shouldHandleWindow()) {
            val window = this.getWindow()
            SystemUiUtils.setNavigationBarVisible(window, false, true)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = this.getHeightTrackedViews()
        if (list != null) {
            val it = list.iterator()
            while (it.hasNext()) {
                val view = it.next()
                // The height is captured once, at onCreate. A later change to layoutParams.height
                // is not seen by that view's listener.
                val height = view.layoutParams.height
                ViewCompat.setOnApplyWindowInsetsListener(view, InsetsPaddingListener(height))
            }
        }
        // A saved bundle that lacks the key also yields false.
        val restored: Boolean
        if (savedInstanceState != null) {
            restored = savedInstanceState.getBoolean(KEY_RESTORED, false)
        } else {
            restored = false
        }
        this.restored = restored
    }

    public override fun onResume() {
        super.onResume()
        if (this.shouldHandleWindow()) {
            // The task is posted with a 100 ms delay instead of running inline.
            CommonUtils.runDelayedOnMain(TaskRunnable(this, 15), 100L)
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Every saved bundle carries true, so the next recreation from it reports restored.
        outState.putBoolean(KEY_RESTORED, true)
        super.onSaveInstanceState(outState)
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (this.shouldHandleWindow()) {
            val window = this.getWindow()
            SystemUiUtils.setNavigationBarVisible(window, false, true)
        }
    }

    companion object {
        @JvmField
        val KEY_RESTORED: String = AppHelper.decodeString("", "")
    }
}

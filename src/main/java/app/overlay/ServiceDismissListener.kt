/*
 * Handles a popup being dismissed. mode decides whether target is cast to KeepAliveService or
 * NortaVikFragment, and a mismatched pair throws ClassCastException. For the service, it detaches
 * the view callback, restarts auto-hide and clears the popup state.
 */
package app.overlay

import android.widget.PopupWindow
import android.os.Handler
import android.os.Looper
import nortavik.ui.NortaVikFragment
import touch.assistivetouch.easytouch.services.KeepAliveService

// 统一处理 PopupWindow 关闭，根据 mode 分：
// mode 0 为悬浮球菜单关闭（KeepAliveService），其他 mode 为功能菜单关闭（NortaVikFragment）。
class ServiceDismissListener(
    private val target: Any,
    private val mode: Int,
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        when (mode) {
            0 -> {
                val s = target as KeepAliveService
                s.mTouchListener?.actions?.remove(s.viewCallback)
                s.mTouchListener?.scheduleAutoHide()
                s.mPopup = null
                s.popupShown = false
                // flag acts once: when set, it is cleared and InitTask(0) is skipped. Otherwise
                // InitTask(0) is posted to the main thread 500 ms later.
                if (!s.flag) {
                    Handler(Looper.getMainLooper()).postDelayed(InitTask(0), 500L)
                } else {
                    s.flag = false
                }
            }
            else -> {
                (target as NortaVikFragment).tipPopup = null
            }
        }
    }
}

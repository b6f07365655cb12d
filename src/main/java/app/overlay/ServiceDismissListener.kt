package app.overlay

import android.widget.PopupWindow
import app.task.TaskRunner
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
                s.touchHandler?.actions?.remove(s.viewCallback)
                s.touchHandler?.scheduleAutoHide()
                s.popup = null
                s.popupShown = false
                if (!s.flag) {
                    TaskRunner.postDelayed(InitTask(0), 500L)
                } else {
                    s.flag = false
                }
            }
            else -> {
                (target as NortaVikFragment).tip2 = null
            }
        }
    }
}

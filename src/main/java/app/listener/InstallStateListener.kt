package app.listener

import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import app.codec.CodecWrapper
import app.update.PopupDismissAction
import app.update.UpdateManager
import app.update.UpdatePopupView
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

// Shows the "ready to install" popup over the screen once a flexible update has downloaded;
// the popup hides itself after POPUP_TIME_MS.
class InstallStateListener(val manager: UpdateManager) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() != InstallStatus.DOWNLOADED || UpdateManager.currentPopup != null) {
            return
        }
        val activity = manager.activity
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val handler = Handler(Looper.getMainLooper())
        val holder = arrayOfNulls<UpdatePopupView>(1)
        val hide = Runnable { holder[0]?.let { PopupDismissAction(it, 0).invoke() } }
        val popup = UpdatePopupView(activity, CodecWrapper(handler, hide, activity, 0))
        holder[0] = popup
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.addView(popup, params)
        UpdateManager.currentPopup = popup
        handler.postDelayed(hide, POPUP_TIME_MS)
    }

    companion object {
        const val POPUP_TIME_MS = 10_000L
    }
}

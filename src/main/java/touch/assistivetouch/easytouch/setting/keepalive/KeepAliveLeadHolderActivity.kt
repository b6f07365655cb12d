/*
 * Shows a permission guide dialog over a portrait screen and checks again on each resume whether
 * every permission is now granted. initView builds and shows the dialog, then records in the
 * SettingsStore that the guide was shown and attempted. onResume re-reads permission state so that
 * returning from system settings is noticed. Once everything is granted, a task is posted to the
 * main thread one second later. Back closes the whole task rather than returning to an earlier
 * screen.
 */
package touch.assistivetouch.easytouch.setting.keepalive

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import app.core2.AppFacade
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import app.inject.TaskRunnable
import app.overlay.ActionDispatcher
import app.permission.ui.BaseActivity
import app.permission.ui.PermissionGuideDialog
import app.prefs.SettingsStore
import app.text.AppHelper
import app.delegate.TaggedDelegate
import touch.assistivetouch.easytouch.R

class KeepAliveLeadHolderActivity : BaseActivity() {
    /**
     * Must be assigned before initView runs, because reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var keepAliveHelper: SettingsStore
    var dialog: PermissionGuideDialog? = null

    override val layoutId: Int
        get() = R.layout.activity_keep_alive_holder

    override fun initView() {
        val root = this.findViewById<View>(R.id.root)
        SystemUiUtils.setOnClickAction(root, ActionDispatcher(this, 2))

        val app = this

        val decodeString = AppHelper.decodeString("", "")
        dialog = PermissionGuideDialog(
            this,
            true,
            TaggedDelegate(app, 2),
            null,
            decodeString
        )

        // The non-null assertion holds because the dialog was assigned on the line above.
        dialog!!.show()

        // Both records are written each time initView runs, so recreating the activity counts
        // again.
        keepAliveHelper.recordGuideShown()
        keepAliveHelper.recordGuideAttempt()
    }

    override fun initData() {
    }

    override fun onBackPressed() {
        // Ends the activity and also drops its task from recents, instead of the default
        // single-activity pop.
        this.finishAndRemoveTask()
    }

    override fun onCreate(bundle: Bundle?) {
        // Orientation is set before super.onCreate so it is in place when the base class builds
        // the screen, and it is skipped only on API 26.
        if (Build.VERSION.SDK_INT != 26) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(bundle)

        // The flag comes from the base class and is checked only after super.onCreate has run.
        if (this.shouldFinishOnCreate) {
            this.finishAndRemoveTask()
        }
    }

    override fun onResume() {
        super.onResume()

        val dialog = this.dialog
        if (dialog != null) {
            // Refreshes on every resume, so permissions granted in another screen are picked up
            // here.
            dialog.refreshPermissionState()

            val dialog2 = this.dialog
            if (dialog2 != null && dialog2.allGranted()) {
                // Runs only when refreshed state reports all granted, with a 1000 ms delay before
                // the task fires.
                CommonUtils.runDelayedOnMain(TaskRunnable(this, 6), 1000L)
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}

/*
 * Shows an accessibility tutorial dialog on top of the activity_holder layout. initData reads
 * values from ActivityParamSupplier, sets a click action on the root view, then builds and shows
 * AccessibilityTutorialDialog with a DismissHandler bound to this activity. Back presses and
 * finish both go through finishAndRemoveTask, so the activity also leaves its task when it closes.
 */
package dev.bravavia.accessibility

import accessibility.dialog.AccessibilityTutorialDialog
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import app.accessibility.AccessibilityParam
import app.activity.ActivityParamSupplier
import app.activity.DismissHandler
import app.base.BaseActivity
import app.dialog.SystemUiUtils
import touch.assistivetouch.easytouch.R

class AccessibilityHolderActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so these values must be read on one thread; the
     * value keyed 0 is cast to AccessibilityParam and the one keyed 2 to Number, so any other type
     * throws ClassCastException.
     */
    private val accessibilityParam = lazy(LazyThreadSafetyMode.NONE) { ActivityParamSupplier(this, 0).get() }
    private val durationParam = lazy(LazyThreadSafetyMode.NONE) { ActivityParamSupplier(this, 2).get() }

    override val layoutId: Int
        get() = R.layout.activity_holder

    override fun initViews() {
    }


    override fun initData() {
        val view = findViewById<View>(R.id.view_root)
        SystemUiUtils.setOnClickAction(view, ActivityParamSupplier(this, 1))

        AccessibilityTutorialDialog.INITIAL
        val param = accessibilityParam.value as AccessibilityParam
        (durationParam.value as Number).toInt()
        AccessibilityTutorialDialog(this, param).run {
            // The sheet content is set up before show so the dialog is filled when it first
            // appears.
            setUpSheetContent()
            setOnDismissListener(DismissHandler(this@AccessibilityHolderActivity, 0))
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested before super.onCreate on every API level except 26, where
        // orientation is left unset.
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        finishAndRemoveTask()
    }

    override fun finish() {
        finishAndRemoveTask()
    }
}

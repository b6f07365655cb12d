/*
 * Shows a permission prompt chosen by the integer type extra. Type 1 shows a PermissionPopup. Type
 * 2 shows an accessibility permission guide or starts one, then observes
 * AppLiveData.accessibilityConnected. Any other type finishes at once. initViews reads the extras
 * that initData and finish rely on, so it must run first. For type 2, finish removes the whole
 * task rather than only this activity.
 */
package touch.assistivetouch.easytouch.permission

import app.device.toggles.AccessibilityRateHelper
import app.activity.DismissHandler
import app.analytics.EventTracker
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import app.dispatch2.CallbackAdapter
import app.core.BaseActivity
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import app.dialog.setOnClickAction
import app.di.AppLiveData
import app.inject.CallbackLambda
import app.inject.ObserverWrapper
import app.keepalive.DelegateHolder
import app.keepalive.MultiRoleHolder
import popup.PermissionPopup
import app.integrity.AppIntegrityCheck as SecurityChecker
import app.text.AppHelper
import touch.assistivetouch.easytouch.R

class PermissionLeadActivity : BaseActivity() {
    @JvmField
    var requestType: Int? = null
    @JvmField
    var extraPackage: String? = null

    @JvmField
    var awaitingResult = false

    /**
     * Type 2 ends the task as well, while any other type, or no type, finishes normally.
     */
    override fun finish() {
        if (requestType != 2) {
            super.finish()
            return
        }

        finishAndRemoveTask()
    }

    companion object {
        @JvmField
        val RESOURCE_ONE = AppHelper.decode("", "")

        @JvmField
        val RESOURCE_TWO = AppHelper.decode("", "")
        @JvmField
        val EXTRA_TYPE = AppHelper.decode("", "")
        @JvmField
        val EXTRA_PACKAGE = AppHelper.decode("", "")
    }

    override fun getLayoutId(): Int = R.layout.activity_permission_request

    override fun initViews() {
        CommonUtils.applyFullScreenFlags(this)
        SecurityChecker.verifySignature(this)
        // A missing type extra reads as 0, so it falls to the else branch and the activity
        // finishes.
        requestType = intent?.getIntExtra(EXTRA_TYPE, 0)
        extraPackage = intent?.getStringExtra(EXTRA_PACKAGE)
        when (requestType) {
            1 -> {
                with(PermissionPopup(this, DelegateHolder(this))) {
                    prepare()
                    setOnDismissListener(
                        DismissHandler(
                            this@PermissionLeadActivity, 13
                        )
                    )
                    show()
                }
                when (extraPackage) {
                    RESOURCE_ONE -> {
                        EventTracker.newUserSp
                    }
                    RESOURCE_TWO -> {
                        EventTracker.newUserSp
                    }
                    else -> {}
                }
            }
            2 -> {
                // A guide dialog is shown when isAccessibilityPermissionGranted returns true.
                // Otherwise the flow starts with the package extra, or with a decoded fallback
                // name when the extra is absent.
                if (AccessibilityRateHelper.isAccessibilityPermissionGranted(this)) {
                    SystemUiUtils.showPermissionGuide(
                        this,
                        AccessibilityRateHelper.buildPermissionParam(
                            AccessibilityRateHelper,
                            this,
                            AppHelper.decode("", ""),
                            10
                        ),
                        MultiRoleHolder(this, 23)
                    ).show()
                } else {
                    val pkg = extraPackage
                    CommonUtils.createAndStart(
                        this,
                        AccessibilityRateHelper.buildPermissionParam(
                            AccessibilityRateHelper,
                            this,
                            pkg ?: AppHelper.decode("", ""),
                            10
                        ),
                        CallbackAdapter(this)
                    ).show()

                }

            }
            else -> {
                finish()
                return
            }
        }
    }

    override fun initData() {
        setOnClickAction(findViewById<View>(R.id.back_btn)) { finish() }
        // Only type 2 observes the accessibility connection state. The observer is bound to this
        // activity's lifecycle, so LiveData drops it when the activity is destroyed.
        when (requestType) {
            2 -> {
                AppLiveData.accessibilityConnected.observe(
                    this,
                    ObserverWrapper(CallbackLambda(this, 13), '\u0000')
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested before super.onCreate on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Results are ignored until awaitingResult is set. After that, a result for request code 1
     * removes the task, and an exception from that call is printed instead of thrown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (!awaitingResult) {
            return
        }

        if (requestCode == 1) {
            try {
                finishAndRemoveTask()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Back goes through finish, so for type 2 it also removes the task.
     */
    override fun onBackPressed() {
        finish()
    }

}

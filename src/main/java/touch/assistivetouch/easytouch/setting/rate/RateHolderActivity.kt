/*
 * Hosts a rating prompt chosen by an int extra: types 1 and 2 start two different
 * AccessibilityRateHelper flows with an ActivityFinisher callback, and any other value closes the
 * task at once. onActivityResult closes the screen on request code 1 and shows the rate dialog on
 * 1005. Both exit paths post true to AppState.keepAliveState when the activity finishes.
 */
package touch.assistivetouch.easytouch.setting.rate

import app.rate.ActivityFinisher as RateCallback
import app.device.toggles.AccessibilityRateHelper
import base.BaseActivity as BaseHolderActivity
import app.dialog.SystemUiUtils as WindowSetup
import app.integrity.AppIntegrityCheck as StartupGate
import app.di.LeadActivityGate as AppState
import app.text.AppHelper as StringCodec
import ui.ClickUtils
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import touch.assistivetouch.easytouch.R

class RateHolderActivity : BaseHolderActivity() {

    override fun getLayoutId() = R.layout.activity_rate_holder

    override fun initData() {
        WindowSetup.setNavigationBarVisible(window, false, true)
        StartupGate.verifySignature(this)

        // A missing intent gives null and a missing extra gives 0, and both land in the else
        // branch.
        when (intent?.getIntExtra(EXTRA_RATE_TYPE, 0)) {
            1 -> AccessibilityRateHelper.incrementRateAndShow(RateCallback(this, 0), StringCodec.decode("", ""), this)
            2 -> AccessibilityRateHelper.incrementRateAskAndShow(RateCallback(this, 1), StringCodec.decode("", ""), this)
            else -> finishAndRemoveTask()
        }
    }

    override fun initViews() {
        val close = findViewById<View>(R.id.iv_close)

        // Because of !!, a layout without iv_close throws here.
        ClickUtils.setSafeClickListener(close!!) { finishAndRemoveTask() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The portrait lock is set before super.onCreate and is left unset only on API 26 (O)
        // exactly.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1 -> {
                try {
                    finishAndRemoveTask()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1005 -> {
                try {
                    AccessibilityRateHelper.showRateDialogFor(this, RateCallback(this, 2))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * finish and finishAndRemoveTask both post, since either may close this screen; postValue
     * delivers the value on the main thread later.
     */
    override fun finish() {
        super.finish()
        AppState.keepAliveState.postValue(true)
    }

    override fun finishAndRemoveTask() {
        super.finishAndRemoveTask()
        AppState.keepAliveState.postValue(true)
    }

    companion object {
        /**
         * This is the key initData reads the rate type from; it is computed once, when the
         * companion is first loaded.
         */
        val EXTRA_RATE_TYPE = StringCodec.decode("", "")
    }
}

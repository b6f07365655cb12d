/*
 * Records how much storage-related permission the app had when the screen was created and opens
 * the clean screen once that level has dropped. onCreate calls readIntentExtras before the base
 * class runs, then takes the level from saved state or measures it. onSaveInstanceState keeps that
 * level across recreation. Each onStart compares it with the current level through
 * proceedIfGranted, which may call openCleanPage.
 */
package touch.assistivetouch.easytouch.clean

import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.ads3.ReusableAd
import base.BaseActivity
import app.text.AppHelper
import app.dispatch.AppUtils

abstract class CleanBaseActivity : BaseActivity() {

    /**
     * Level at creation: 1 none, 2 partial, 3 full. It stays full until onCreate sets it.
     */
    var permMode = PERMISSION_MODE_FULL

    // Opens the clean page depending on the permission state saved at creation and the current one
    open fun proceedIfGranted() {
        // It opens when the level has fallen: saved 3 and now 2 opens the page. A saved 1 opens
        // while the level is still 1. A rise, such as 2 to 3, does nothing.
        val newMode = getPermissionState()
        when (permMode) {
            PERMISSION_MODE_NONE -> if (newMode == PERMISSION_MODE_NONE) {
                openCleanPage()
            }
            PERMISSION_MODE_PARTIAL -> if (newMode == PERMISSION_MODE_NONE) {
                openCleanPage()
            }
            PERMISSION_MODE_FULL -> if (newMode == PERMISSION_MODE_NONE || newMode == PERMISSION_MODE_PARTIAL) {
                openCleanPage()
            }
        }
    }

    fun getPermissionState(): Int {
        // On API 34 and later, full needs both listed permissions and partial needs only the third
        // one. Below 34 there is no partial result.
        return if (Build.VERSION.SDK_INT >= 34) {
            if (!AppUtils.hasAllPermissions(this, arrayListOf(
                    AppHelper.decodeString("", ""),
                    AppHelper.decodeString("", "")
                ))) {
                if (AppUtils.hasPermission(this, AppHelper.decodeString("", ""))) {
                    PERMISSION_MODE_PARTIAL
                } else {
                    PERMISSION_MODE_NONE
                }
            } else PERMISSION_MODE_FULL
        } else {
            if (!AppUtils.hasAllPermissions(this, AppUtils.storagePermissionNames)) {
                PERMISSION_MODE_NONE
            } else PERMISSION_MODE_FULL
        }
    }

    // Reads the screen's intent extras before its views are made
    open fun readIntentExtras() {
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so extras are read before the base class sets anything up.
        readIntentExtras()
        super.onCreate(savedInstanceState)
        // -1 means no value was saved, as on a first launch, so the level is measured fresh.
        val state = savedInstanceState?.getInt(KEY_STATE_MODE, -1) ?: -1
        permMode = if (state == -1) getPermissionState() else state
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_STATE_MODE, permMode)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        proceedIfGranted()
    }

    fun openCleanPage() {
        // The ReusableAd fields are reset before CleanActivity starts. This runs on every onStart
        // that qualifies, so coming back to this screen can launch CleanActivity again.
        ReusableAd.isOpenThisAd = false
        ReusableAd.idTag = ""
        val cleanIntent = Intent(this, CleanActivity::class.java)
        startActivity(cleanIntent)
    }

    companion object {
        private const val PERMISSION_MODE_NONE = 1
        private const val PERMISSION_MODE_PARTIAL = 2
        private const val PERMISSION_MODE_FULL = 3

        @JvmField
        val KEY_STATE_MODE = AppHelper.decodeString("", "")
    }
}

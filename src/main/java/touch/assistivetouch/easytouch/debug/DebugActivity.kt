/*
 * Debug menu screen with two switches and four buttons that open further debug screens. initData
 * finds both switches, gives the ad SDK switch a CheckedListener with index DEFAULT_INDEX and the
 * render switch one with index 1, and restores the render switch from PreferenceStore. onClick
 * finishes on the back button and starts DebugUIActivity, DebugServerActivity,
 * DebugAppConfigActivity or DebugLoadAdActivity for the other four.
 */
package touch.assistivetouch.easytouch.debug

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.core.BaseActivity
import app.dispatch.AppUtils as ListUtils
import app.prefs.PreferenceStore
import sdk.AdSdk
import sdk.CheckedListener
import sdk.PrefKeys
import touch.assistivetouch.easytouch.R

class DebugActivity : BaseActivity() {

    var toggle: SwitchCompat? = null

    override fun getLayoutId(): Int = R.layout.activity_debug

    override fun initViews() {
    }

    override fun initData() {
        toggle = findViewById(R.id.toggle_render_with_adjust)

        val sdkToggle = findViewById<SwitchCompat>(R.id.toggle_ad_sdk_enabled)
        sdkToggle?.setOnCheckedChangeListener(CheckedListener(this, DEFAULT_INDEX))
        AdSdk.instance.ensureInitialized(this)
        // The listener is already attached here, so this reset reaches CheckedListener whenever
        // the switch was checked; CompoundButton only notifies on an actual state change.
        sdkToggle?.setChecked(false)
        // Restored before its listener is attached, so loading the saved value does not reach
        // CheckedListener.
        toggle?.setChecked(
            PreferenceStore.get(this).getBoolean(PrefKeys.PREF_RENDER_WITH_ADJUST, false)
        )
        toggle?.setOnCheckedChangeListener(
            CheckedListener(
                this,
                1
            )
        )
    }

    override fun getHeightTrackedViews(): List<View> {
        // The !! makes a layout without R.id.nav fail here with a NullPointerException.
        return ListUtils.toSingletonList(findViewById<View>(R.id.nav)!!)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_btn_back -> {
                finish()
            }
            R.id.btn_debug_ui -> {
                startActivity(Intent(this, DebugUIActivity::class.java))
            }
            R.id.btn_open_remote_config_server -> {
                startActivity(Intent(this, DebugServerActivity::class.java))
            }
            R.id.btn_remote_config_permission -> {
                startActivity(Intent(this, DebugAppConfigActivity::class.java))
            }
            R.id.btn_show_hide_ads_multiple_times -> {
                startActivity(Intent(this, DebugLoadAdActivity::class.java))
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/*
 * Debug editor for a JSON app config held by the ad SDK, with ten switches and one radio group
 * mirroring its entries. initData loads the stored config into the config field, writing defaults
 * when nothing is stored and resetting when it does not parse, then pushes it onto the views with
 * refreshSwitches. The save button rebuilds the JSON from the views, stores it and calls
 * applyPermission. Reset writes defaults, stores them, refreshes the views and then calls
 * applyPermission. applyPermission passes the chosen radio value to KeepAliveManager and restarts
 * its permission init.
 */
package touch.assistivetouch.easytouch.debug

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import app.dispatch.AppUtils as ListUtils
import base.BaseActivity
import app.keepalive.KeepAliveManager
import app.keepalive.MultiRoleHolder
import listener.CheckedChangeListener
import org.json.JSONException
import org.json.JSONObject
import sdk.AdSdk
import app.text.AppHelper as StringDecoder
import touch.assistivetouch.easytouch.R
import app.util5.AndroidUtils

class DebugAppConfigActivity : BaseActivity() {

    var getting_started: SwitchCompat? = null
    var smart_touch: SwitchCompat? = null
    var control_center: SwitchCompat? = null
    var floating_control_center: SwitchCompat? = null
    var swipe_actions: SwitchCompat? = null
    var add_app: SwitchCompat? = null
    var edit_action: SwitchCompat? = null
    var lock_screen: SwitchCompat? = null
    var touch_style: SwitchCompat? = null
    var auto_clicker: SwitchCompat? = null
    var show_hide_close: RadioGroup? = null
    /**
     * Working copy of the config: replaced on a successful load and updated in place by
     * putDefaults, while the save button builds a separate object.
     */
    var config = JSONObject()

    companion object {
        const val DEFAULT_VALUE = 0

        // A null id (no radio group found) or -1 (a RadioGroup with nothing checked) falls through
        // to the else branch.
        fun radioIdToValue(id: Int?) = when (id) {
            R.id.radio_show_hide_close_never -> StringDecoder.decode("", "")
            R.id.radio_show_hide_close_always -> StringDecoder.decode("", "")
            R.id.radio_show_hide_close_on_lock_screen -> StringDecoder.decode("", "")
            R.id.radio_show_hide_close_automatically_hide -> StringDecoder.decode("", "")
            R.id.radio_show_hide_close_automatically_show -> StringDecoder.decode("", "")
            R.id.radio_show_hide_close_automatically_hide_and_show -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }

        // Inverse of radioIdToValue. Any string that matches no branch selects the never radio, so
        // each call returns a valid radio id.
        fun valueToRadioId(it: String?) = when (it) {
            StringDecoder.decode("", "") -> R.id.radio_show_hide_close_never
            StringDecoder.decode("", "") -> R.id.radio_show_hide_close_always
            StringDecoder.decode("", "") -> R.id.radio_show_hide_close_on_lock_screen
            StringDecoder.decode("", "") -> R.id.radio_show_hide_close_automatically_hide
            StringDecoder.decode("", "") -> R.id.radio_show_hide_close_automatically_show
            StringDecoder.decode("", "") -> R.id.radio_show_hide_close_automatically_hide_and_show
            else -> R.id.radio_show_hide_close_never
        }

        // Puts nine entries into the given object. JSONObject.put replaces existing keys, so on a
        // reset any keys not written here stay as they were.
        fun putDefaults(config: JSONObject) {
            config.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            config.put(StringDecoder.decode("", ""), 1)
            config.put(StringDecoder.decode("", ""), 0)
            config.put(StringDecoder.decode("", ""), 0)
            config.put(StringDecoder.decode("", ""), 0)
            config.put(StringDecoder.decode("", ""), 0)
            config.put(StringDecoder.decode("", ""), 0)
            config.put(StringDecoder.decode("", ""), 0)
            config.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }


    }

    override fun getLayoutId(): Int = R.layout.activity_debug_app_config

    override fun initViews() {
    }

    override fun initData() {
        getting_started = findViewById(R.id.toggle_getting_started)
        smart_touch = findViewById(R.id.toggle_smart_touch)
        control_center = findViewById(R.id.toggle_control_center)
        floating_control_center = findViewById(R.id.toggle_floating_control_center)
        swipe_actions = findViewById(R.id.toggle_swipe_actions)
        add_app = findViewById(R.id.toggle_add_app)
        edit_action = findViewById(R.id.toggle_edit_action)
        lock_screen = findViewById(R.id.toggle_lock_screen)
        touch_style = findViewById(R.id.toggle_touch_style)
        auto_clicker = findViewById(R.id.toggle_auto_clicker)

        val push_reminder_content = findViewById<EditText>(R.id.et_push_reminder_content)

        show_hide_close = findViewById(R.id.radio_show_hide_show_hide_close)

        val sdkToggle = findViewById<SwitchCompat>(R.id.switch_debug_config)
        AdSdk.instance.also { it.ensureInitialized(this) }
        sdkToggle?.setChecked(false)
        // The switch is set to false before its listener is attached, so this reset does not reach
        // CheckedChangeListener.
        sdkToggle?.setOnCheckedChangeListener(CheckedChangeListener(this, 1))

        // Read the stored config into the SDK's cache when it has not been loaded yet
        val sdk = AdSdk.instance.also { it.ensureInitialized(this) }
        // TextUtils.isEmpty is true for both null and an empty string, so a config that was never
        // saved takes the defaults branch.
        if (TextUtils.isEmpty(sdk.getConfig())) {
            putDefaults(this.config)
            AdSdk.instance.also { it.ensureInitialized(this) }.saveConfig(this.config.toString())
        } else {
            try {
                val loaded = AdSdk.instance.also { it.ensureInitialized(this) }
                // A malformed stored string throws JSONException here, and the catch falls back to
                // resetConfig, which overwrites it with defaults.
                this.config = JSONObject(loaded.getConfig())
            } catch (e: JSONException) {
                e.printStackTrace()
                resetConfig()
            }
        }
        // Runs after every branch, so the views match the config field whether it was loaded,
        // defaulted or reset.
        refreshSwitches()
    }

    override fun getHeightTrackedViews(): List<View> {
        return ListUtils.toSingletonList(findViewById<View>(R.id.nav)!!)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_btn_back -> {
                finish()
            }

            R.id.btn_debug_reset -> {
                resetConfig()
                return
            }

            R.id.btn_debug_save -> {
                val sdk = AdSdk.instance.also { it.ensureInitialized(this) }
                val config = JSONObject()
                // Builds a new object from the current view state with eleven entries. Each switch
                // is stored as 1 or 0, and the radio group is stored through radioIdToValue.
                config.put(
                    StringDecoder.decode("", ""),
                    if (getting_started?.isChecked == true) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                )
                config.put(StringDecoder.decode("", ""), if (smart_touch?.isChecked == true) 1 else 0)
                config.put(StringDecoder.decode("", ""), if (control_center?.isChecked == true) 1 else 0)
                config.put(StringDecoder.decode("", ""), if (floating_control_center?.isChecked == true) 1 else 0)
                config.put(StringDecoder.decode("", ""), if (swipe_actions?.isChecked == true) 1 else 0)
                config.put(StringDecoder.decode("", ""), if (add_app?.isChecked == true) 1 else 0)
                config.put(StringDecoder.decode("", ""), if (edit_action?.isChecked == true) 1 else 0)
                config.put(StringDecoder.decode("", ""), if (lock_screen?.isChecked == true) 1 else 0)
                config.put(StringDecoder.decode("", ""), if (touch_style?.isChecked == true) 1 else 0)
                config.put(StringDecoder.decode("", ""), if (auto_clicker?.isChecked == true) 1 else 0)
                config.put(StringDecoder.decode("", ""), radioIdToValue(show_hide_close?.checkedRadioButtonId))
                sdk.saveConfig(config.toString())
                // applyPermission reads the radio group, which still holds the choice that was
                // just saved.
                applyPermission()
                return
            }
        }
    }

    /**
     * Order matters here. refreshSwitches must run before applyPermission, because applyPermission
     * reads the radio group and would otherwise pass on the previous selection instead of the
     * default one.
     */
    fun resetConfig() {
        putDefaults(config)
        AdSdk.instance.also { it.ensureInitialized(this) }.saveConfig(config.toString())
        refreshSwitches()
        applyPermission()
    }

    fun applyPermission() {
        // The also steps run in order before startPermissionInit: set closeLabel from the radio
        // group, store a last check time of 0, empty the sp_permission_data preference, and post
        // null to sharedState.
        KeepAliveManager.getInstance()
            .also { KeepAliveManager.closeLabel = radioIdToValue(show_hide_close?.checkedRadioButtonId) }
            .also { it.saveLastCheckTime(this, 0) }
            .also { MultiRoleHolder.getInstance().putPreference(this, "sp_permission_data", "") }
            .also { KeepAliveManager.sharedState.postValue(null) }
            .startPermissionInit(this, AndroidUtils.getLanguageCode(this), true)
    }

    /**
     * optInt yields 0 and optString an empty string for a missing key, so absent flags show as
     * off, while any non-zero number, such as 2, shows as on. All calls share one try, so an
     * exception stops the views after it from being updated.
     */
    fun refreshSwitches() {
        try {
            getting_started?.setChecked(config.optString(StringDecoder.decode("", "")) != StringDecoder.decode("", ""))
            smart_touch?.setChecked(config.optInt(StringDecoder.decode("", "")) != 0)
            control_center?.setChecked(config.optInt(StringDecoder.decode("", "")) != 0)
            floating_control_center?.setChecked(config.optInt(StringDecoder.decode("", "")) != 0)
            swipe_actions?.setChecked(config.optInt(StringDecoder.decode("", "")) != 0)
            add_app?.setChecked(config.optInt(StringDecoder.decode("", "")) != 0)
            edit_action?.setChecked(config.optInt(StringDecoder.decode("", "")) != 0)
            lock_screen?.setChecked(config.optInt(StringDecoder.decode("", "")) != 0)
            touch_style?.setChecked(config.optInt(StringDecoder.decode("", "")) != 0)
            auto_clicker?.setChecked(config.optInt(StringDecoder.decode("", "")) != 0)
            show_hide_close?.check(valueToRadioId(config.optString(StringDecoder.decode("", ""))))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

package listener

import android.app.Activity
import android.widget.CompoundButton
import app.prefs.PreferenceStore

/**
 * The debug switches of the config screens, kept in the preferences: kind 1 is "use the debug
 * app config" (DebugAppConfigActivity), kind 2 is "fast mode" of the remote config (DebugServerActivity).
 */
class CheckedChangeListener(private val activity: Activity, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val key = if (kind == 1) KEY_DEBUG_APP_CONFIG else KEY_FAST_MODE
        PreferenceStore.putBoolean(PreferenceStore.get(activity), key, isChecked)
    }

    companion object {
        const val KEY_DEBUG_APP_CONFIG = "debug_app_config_enabled"
        const val KEY_FAST_MODE = "debug_remote_config_fast_mode"
    }
}

package sdk

import android.widget.CompoundButton
import app.prefs.PreferenceStore
import touch.assistivetouch.easytouch.debug.DebugActivity

/**
 * The switches of the debug screen: kind 0 starts the ad framework when switched on, kind 1
 * stores "render with adjust".
 */
class CheckedListener(private val activity: DebugActivity, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> if (isChecked) AdSdk.instance.ensureInitialized(activity)
            else -> PreferenceStore.putBoolean(PreferenceStore.get(activity), PrefKeys.PREF_RENDER_WITH_ADJUST, isChecked)
        }
    }
}

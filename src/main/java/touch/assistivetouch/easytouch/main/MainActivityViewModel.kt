/*
 * Holds the home screen's state and writes its toggles through to storage. Each option setter
 * first updates the in-memory field on the settings or counter store, then saves the same value
 * with PreferenceStore. The two copies stay in step only when callers go through these methods.
 * tips and counter both return prefs.
 */
package touch.assistivetouch.easytouch.main

import android.app.Application
import app.core.BaseViewModel
import app.prefs.PreferenceStore
import app.prefs.Counter
import app.prefs.SettingsStore
import app.strings.StringSearch

class MainActivityViewModel(application: Application, @JvmField val settings: SettingsStore, @JvmField val prefs: Counter)
    : BaseViewModel(application) {

    // The home screen reads its tips and rate counters from the same store
    val tips: Counter
        get() = prefs
    val counter: Counter
        get() = prefs

    // Whether the home screen may show an interstitial now, and whether one waits to be shown
    var adAllowed = false
    var adPending = false

    /**
     * Java callers see this setter as allowAd and the next one as markAdPending.
     */
    @JvmName("allowAd")
    fun setAdAllowed(allowed: Boolean) {
        adAllowed = allowed
    }

    @JvmName("markAdPending")
    fun setAdPending(pending: Boolean) {
        adPending = pending
    }

    // The floating ball switch
    fun setServiceSelected(selected: Boolean) {
        settings.setServiceEnabled(selected)
    }

    /**
     * Same effect as setServiceSelected.
     */
    fun setEnabled(enabled: Boolean) = setServiceSelected(enabled)

    fun refresh() {
        settings.refresh()
    }

    fun setOptionT(on: Boolean) {
        settings.optionT = on
        PreferenceStore.putBoolean(settings.preferences, SettingsStore.KEY_OPTION_T, on)
    }

    fun setOptionS(on: Boolean) {
        settings.optionS = on
        PreferenceStore.putBoolean(settings.preferences, SettingsStore.KEY_OPTION_S, on)
    }

    fun setOptionC(on: Boolean) {
        settings.optionC = on
        PreferenceStore.putBoolean(settings.preferences, SettingsStore.KEY_OPTION_C, on)
    }

    /**
     * It writes only when the flag is not already false, so repeated calls do not cause extra
     * preference writes.
     */
    fun disableFlagB() {
        // An unset value counts as enabled
        if (settings.flagB != false) {
            settings.flagB = false
            PreferenceStore.putBoolean(settings.preferences, SettingsStore.KEY_FLAG_B, false)
        }
    }

    /**
     * A null or empty value is left as it is. Otherwise the result of StringSearch.dropPrefix(1,
     * value) replaces it both in memory and in preferences.
     */
    fun saveFirstString() {
        prefs.firstString.let {
            if (!it.isNullOrEmpty()) {
                val updated = StringSearch.dropPrefix(1, it)
                prefs.firstString = updated
                PreferenceStore.putString(prefs.preferences, Counter.KEY_FIRST_STRING, updated)
            }
        }
    }

    fun saveSecondString() {
        prefs.secondString.let {
            if (!it.isNullOrEmpty()) {
                val updated = StringSearch.dropPrefix(1, it)
                prefs.secondString = updated
                PreferenceStore.putString(prefs.preferences, Counter.KEY_SECOND_STRING, updated)
            }
        }
    }
}

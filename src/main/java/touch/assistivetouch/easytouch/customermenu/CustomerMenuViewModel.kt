/*
 * Holds the custom menu screen's state: the SettingsStore and Counter it is given, plus LiveData
 * for the page type, page indexes, loading and button enablement. Every flag starts false and both
 * indexes start at 0. pageType starts at 1 and is replaced in init by preferences.getScale().
 */
package touch.assistivetouch.easytouch.customermenu

import app.device.toggles.VersionedLiveData as AppSettingsLiveData
import app.core.BaseViewModel
import app.text.AppHelper
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.prefs.Counter
import app.prefs.SettingsStore

class CustomerMenuViewModel (
    application: Application,
    preferences: SettingsStore,
    appSettings: Counter
) : BaseViewModel(application) {

    /**
     * Set by CustomerMenuActivity from the launch intent's EXTRA_FLAG extra.
     */
    var openedFromIntent: Boolean = false

    val preferences: SettingsStore
    val appSettings: Counter

    /** Current page type, 1 or 2. */
    val pageType: MutableLiveData<Int>

    val currentIndex: AppSettingsLiveData

    val previousIndex: AppSettingsLiveData

    val isLoading: AppSettingsLiveData
    val isPrevEnabled: AppSettingsLiveData
    val isNextEnabled: AppSettingsLiveData
    val isSkipEnabled: AppSettingsLiveData

    init {
        AppHelper.decodeString("", "")
        this.preferences = preferences
        this.appSettings = appSettings
        pageType = MutableLiveData(1)
        currentIndex = AppSettingsLiveData(0)
        previousIndex = AppSettingsLiveData(0)
        isLoading = AppSettingsLiveData(false)
        isPrevEnabled = AppSettingsLiveData(false)
        isNextEnabled = AppSettingsLiveData(false)
        isSkipEnabled = AppSettingsLiveData(false)
        // Runs after all fields are set, so observers attached later see the stored scale rather
        // than the starting value of 1.
        pageType.value = preferences.getScale()
    }
}

package touch.assistivetouch.easytouch.customermenu

import app.dispatch.AppSettingsLiveData
import app.core.BaseViewModel
import app.text.AppHelper
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.prefs.PreferenceStore
import app.prefs.SettingsStore

class CustomerMenuViewModel (
    application: Application,
    preferences: SettingsStore,
    appSettings: PreferenceStore
) : BaseViewModel(application) {

    var openedFromIntent: Boolean = false

    val preferences: SettingsStore
    val appSettings: PreferenceStore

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
        pageType.value = preferences.loadPageType()
    }
}

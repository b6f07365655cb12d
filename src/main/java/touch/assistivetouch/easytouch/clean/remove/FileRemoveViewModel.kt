package touch.assistivetouch.easytouch.clean.remove

import android.app.Application
import touch.assistivetouch.easytouch.utils.UnPeekLiveData as VersionedLiveData
import app.prefs.Counter
import app.prefs.SettingsStore
import app.core.BaseViewModel

class FileRemoveViewModel(application: Application, settingsStore: SettingsStore, counter: Counter) : BaseViewModel(application) {
    val repository = counter

    val removeState = VersionedLiveData(0)

    // The delete progress in percent, as the deleting helper posts it
    val progress: VersionedLiveData<Int>
        get() = removeState
}

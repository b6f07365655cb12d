package touch.assistivetouch.easytouch.clean.mediapreview

import android.app.Application
import app.core.BaseViewModel
import touch.assistivetouch.easytouch.utils.UnPeekLiveData as VersionedLiveData
import app.prefs.SettingsStore
import app.state.ListState
import java.util.ArrayList

class MediaPreviewViewModel(application: Application, settings: SettingsStore) :
    BaseViewModel(application) {
    var query: String? = null

    var loadedCount: Int = 0

    @JvmField
    val mediaList = VersionedLiveData(ArrayList<Any?>())

    @JvmField
    val listState: ListState

    var selectedPosition: Int

    /** The path of the item to show first, and its index in the loaded list (-1: not found). */
    var targetPath: String? = null

    var targetIndex: Int = -1

    /** Where the preview was opened from (0: a file path). */
    var comeFrom: Int = 0

    /** The loaded paths and whether they changed. */
    @JvmField
    val repository = MediaPreviewRepository()

    /** The loaded rows, under the name that the loader posts them by. */
    val mediaListLiveData get() = mediaList

    init {
        val state = ListState()
        state.items = ArrayList<Any?>()
        state.active = true
        listState = state
        selectedPosition = -1
    }
}

package touch.assistivetouch.easytouch.clean.cylelor

import android.app.Application
import app.util7.AppUtils as CollectionUtils
import touch.assistivetouch.easytouch.utils.UnPeekLiveData as VersionedLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.cylelor.LiveDataCollector
import app.prefs.Counter
import app.prefs.SettingsStore
import app.model.StateInfo
import app.core2.AppFacade
import app.similar.SimilarSummary
import app.text.AppHelper
import app.core.BaseViewModel

class CyleLorViewModel(application: Application, settingsStore: SettingsStore, counter: Counter) : BaseViewModel(application) {
    /**
     * Set by the activity from the adapter's selected paths; null until then.
     */
    var selectedItems: LinkedHashSet<String>? = null
    /**
     * Picks which preference key computeStats writes the total size to.
     */
    var todoMode = false
    val pagesLiveData = VersionedLiveData<List<StateInfo?>?>(null)
    val statsLiveData: VersionedLiveData<SimilarSummary?> =
        VersionedLiveData<SimilarSummary?>(null)
    /**
     * Starts at -1 before any progress is posted.
     */
    val progressLiveData: VersionedLiveData<Int?> =
        VersionedLiveData<Int?>(-1)
    val loadingLiveData = VersionedLiveData<Boolean?>(false)
    val lock = Any()
    val cache = app.cylelor.MediaGroupCache()

    init {
        // The cache starts with an empty selection map.
        cache.selected = HashMap()
    }

    companion object {
        @JvmStatic
        fun computeStats(model: CyleLorViewModel, items: List<StateInfo>) {
            val summary: SimilarSummary
            if (CollectionUtils.isNotEmpty(items)) {
                var totalCount = 0
                var totalSize: Long = 0
                var selectedCount = 0
                var selectedSize: Long = 0
                var i = 0
                while (i < items.size) {
                    if (items[i].level == 1) {
                        if (items[i].active) {
                            selectedSize += items[i].detail.size
                            selectedCount++
                        }
                        totalCount++
                    }
                    i++
                }
                summary = SimilarSummary()
                summary.selectedSize = selectedSize
                summary.selectedCount = selectedCount
                summary.totalCount = totalCount
                AppHelper.decodeString("", "")

                model.statsLiveData.postValue(summary)
                var fi = 0
                // The total size is kept only in preferences, not in the posted summary.
                while (fi < items.size) {
                    if (items[fi].level == 1) {
                        totalSize += items[fi].detail.size
                    }
                    fi++
                }
                val s: String
                if (model.todoMode) {
                    s =
                        AppHelper.decodeString("", "")
                } else {
                    s =
                        AppHelper.decodeString("", "")
                }
                AppFacade.putPref(totalSize, s)
            }
        }
    }

    /**
     * A start index at or past the end returns without collecting; for size 5 and start 2, indices
     * 2, 3 and 4 are emitted. Emission runs on IO and collection runs in the caller's context.
     * Errors are swallowed, so the collection just stops.
     */
    suspend fun loadItemsFrom(item: List<StateInfo>, arg1: Int) {
        if (item.size <= arg1) return
        flow {
            for (index in arg1 until item.size) {
                emit(item[index])
            }
        }.flowOn(Dispatchers.IO)
            .catch { }
            .collect(LiveDataCollector(this, 0))
    }
}

/*
 * Holds the state of a clean screen: done flags, scan mode, settings and LiveData for sizes and
 * progress. It runs each scan or clean job as a cold flow whose body calls the job with this view
 * model. Each flow moves that body to Dispatchers.IO, prints and swallows any exception, and
 * collects on the caller's coroutine. The two clean methods collect into ScanFlowCollector, tagged
 * 0 for images and 1 for videos.
 */
package touch.assistivetouch.easytouch.clean

import android.app.Application
import app.core.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import touch.assistivetouch.easytouch.utils.UnPeekLiveData as VersionedLiveData
import app.prefs.Counter
import app.prefs.SettingsStore
import app.clean.LargeSizeQueryJob
import app.clean.ScanFlowCollector
import app.clean.ScanImagesFlow
import app.clean.ScanVideosFlow
import app.clean.ScreenSizeQueryJob
import app.clean.SimilarGroupingJob

class CleanViewModel(
    application: Application,
    settingsStore: SettingsStore,
    val cleanRepository: Counter
) : BaseViewModel(application) {

    @JvmField var scanDone = false
    @JvmField var cleanDone = false
    val settings = settingsStore
    val scanMode = app.clean.ScanMode()
    val appContext: Application
        get() = application

    /**
     * The size and time LiveData start at -1 until a job posts a value.
     */
    val sizeToClean = VersionedLiveData<Long>(-1L)
    val cleanedSize = VersionedLiveData<Long>(-1L)
    val lastCleanTime = VersionedLiveData<Long>(-1L)
    @JvmField val scanning = VersionedLiveData(false)
    @JvmField val cleaning = VersionedLiveData(false)
    val completed = VersionedLiveData(false)

    /**
     * collect() with no collector just runs the job to completion. Because of catch, a failure
     * never reaches the caller, so a failed load returns normally.
     */
    suspend fun loadLargeFiles() {
        flow { LargeSizeQueryJob(this@CleanViewModel).invoke(this) }
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect()
    }

    /**
     * Runs ScreenSizeQueryJob, not a job named after similar images.
     */
    suspend fun loadSimilarImages() {
        flow { ScreenSizeQueryJob(this@CleanViewModel).invoke(this) }
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect()
    }

    suspend fun selectAll(isAll: Boolean) {
        flow { SimilarGroupingJob(this@CleanViewModel, isAll).invoke(this) }
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect()
    }

    suspend fun cleanSelected(checked: Boolean, hasDone: Boolean) {
        // The ScanImagesFlow constructor takes hasDone before checked, which is the reverse of
        // this method's parameter order.
        flow { ScanImagesFlow(hasDone, checked, this@CleanViewModel).run { scanImages() } }
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect(ScanFlowCollector(checked, this, 0))
    }

    suspend fun cleanAll(checked: Boolean, hasDone: Boolean) {
        // Same pattern as cleanSelected, but the values go to a collector tagged 1.
        flow { ScanVideosFlow(hasDone, checked, this@CleanViewModel).run { scanVideos() } }
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect(ScanFlowCollector(checked, this, 1))
    }
}

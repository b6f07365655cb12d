/*
 * Flow body that deletes the given items and signals completion: it makes sure the ad SDK is
 * initialized, removes the files with a progress callback sized to the list, deletes the media
 * from the system, posts data_refresh and refresh_scan events, then emits true.
 */
package app.cleanup

import app.core2.MediaSyncHelper
import app.dispatch.TypedDispatcher
import com.dornera.utils.liveeventbus.LiveEventBus
import app.ui.SheetStateHandler as RemoveProgressCallback
import sdk.AdSdk
import kotlinx.coroutines.flow.FlowCollector
import touch.assistivetouch.easytouch.clean.remove.FileRemoveViewModel

class RefreshDataCoroutine(val removable: ArrayList<*>, val viewModel: FileRemoveViewModel) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        val size = removable.size
        AdSdk.instance.ensureInitialized(viewModel.application)
        MediaSyncHelper.removeFiles(removable, RemoveProgressCallback(viewModel, size))
        MediaSyncHelper.deleteMediaFromSystem(removable, TypedDispatcher(5))
        LiveEventBus.get().with<String>("data_refresh").post("data_refresh")
        LiveEventBus.get().with<String>("refresh_scan").post("refresh_scan")
        // Reached only if every step above returns normally; a thrown exception skips this emit
        // and goes to the flow's catch handler.
        collector.emit(true)
    }
}

/*
 * Runs when a header in the large-file list is tapped, flipping the header's selection onto the
 * child rows below it and then rescanning media. It walks forward from the row after position and
 * stops at the end of the list, at the next level-0 row or at a level-8 row. Once the rows are
 * updated, it launches MediaScanLoader on the hosting activity's lifecycle scope with that
 * activity's current adapter data. Nothing happens when the provider has no selection listener.
 */
package app.clean.similar

import app.analytics.EventTracker
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import app.cylelor.MediaScanLoader
import app.model.StateInfo
import touch.assistivetouch.easytouch.clean.adapter.BigFileHeaderProvider
import touch.assistivetouch.easytouch.clean.adapter.LargeFileListAdapter
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity
import app.util5.AndroidUtils

class MediaSelectionAction(
    private val provider: BigFileHeaderProvider,
    private val position: Int,
    private val selection: StateInfo
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val listener = provider.selectionListener
        if (listener != null) {
            val active = selection.active
            // The new state is the inverse of the header's current one, so one tap selects every
            // child and the next one clears them.
            val select = !active
            // Example: a header at 3 with levels 1, 1, 8 at rows 4 to 6 sets rows 4 and 5 and
            // stops at 6.
            var index = position + 1
            var skip = false
            val adapter = listener.target as LargeFileListAdapter
            while (index < adapter.data.size && !skip && (adapter.data[index] as StateInfo).level != 0) {
                skip = ((adapter.data[index] as StateInfo)).level == 8
                if (skip) break
                adapter.setItemSelected(index, select)
                index++
            }
            val callback = adapter.selectionCallback
            if (callback != null) {
                val media = callback.target as CyleLorActivity
                val data = media.adapter?.data
                // The scan is launched after the loop, and the coroutine belongs to the activity's
                // lifecycle scope.
                media.lifecycleScope.launch { MediaScanLoader(media, data).scan() }
            }
            if (active) {
                val busy = listener.busy
                val sp = EventTracker.newUserSp
                val label = AndroidUtils.getSizeClassName(if (busy) 2 else 3)
            } else {
                val busy = listener.busy
                val sp = EventTracker.newUserSp
                val label = AndroidUtils.getSizeClassName(if (busy) 2 else 3)
            }
        }
    }
}

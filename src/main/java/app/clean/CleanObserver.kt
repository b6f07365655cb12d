/*
 * An Observer whose kind picks one of two reactions. Every value is cast to String, so a
 * non-String throws. Kind 0 launches a coroutine that loads large files once cleaning is done and,
 * once scanning is done, reloads similar images and then calls selectAll(false), so the selection
 * is reset after the reload.
 */
package app.clean

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import touch.assistivetouch.easytouch.clean.CleanActivity

// LiveData observer of the clean screen; kind 0 reloads the results, any other kind refreshes the selection.
class CleanObserver(private val activity: CleanActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        value as String
        when (kind) {
            0 -> {
                activity.lifecycleScope.launch {
                    if (activity.viewModel.cleanDone) {
                        activity.viewModel.loadLargeFiles()
                    }
                    if (activity.viewModel.scanDone) {
                        activity.viewModel.loadSimilarImages()
                        activity.viewModel.selectAll(false)
                    }
                }
            }
            else -> {
                // Unlike kind 0, the check runs before launching, so no coroutine starts until the
                // scan has finished.
                if (activity.viewModel.scanDone) {
                    activity.lifecycleScope.launch {
                        activity.viewModel.cleanSelected(false, true)
                    }
                }
            }
        }
    }
}

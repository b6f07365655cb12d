/*
 * Turns events from a similar-image scan into progress updates and a final save, with kind
 * choosing how the data is read. Kind 0 maps a match record's id to 0–100 percent of the config
 * items, and the default kind maps a photo's index into 50–100. Either of them posts a
 * DispatchTask to the main thread only when the new percentage is above the activity's counter.
 * Kind 1 totals file sizes if none are known, writes two preferences, submits a SaveFilesTask and
 * logs the elapsed time. Every kind does nothing while the scanner has no config.
 */
package app.similar

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.core2.AppFacade
import logging.DebugLog as Logger2
import imaging.CodecWrapper
import app.text.AppHelper
import app.ui.DispatchTask
import java.io.File
import scan.SaveFilesTask
import touch.assistivetouch.easytouch.clean.CleanActivity

class SimilarResultObserver(@JvmField val state: SimilarScanner, @JvmField val kind: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val record = data as MatchRecord
                val scanner = state
                val config = scanner.config
                if (config != null) {
                    val idx = record.id
                    val total = config.items.size
                    val denom = total.toDouble()
                    // For example, id 30 of 120 items gives 25.
                    val percent = (idx / denom) * 100.0
                    val progress = percent.toInt()

                    val callback = config.controller.callback
                    if (callback != null) {
                        val value = callback.target
                        val activity = value as CleanActivity
                        val current = activity.counter
                        // Only a value above the activity's counter is posted, so repeated or
                        // lower percentages are dropped.
                        if (progress > current) {
                            Handler(Looper.getMainLooper()).post(DispatchTask(activity, progress, 3))
                        }
                    }
                }
            }
            1 -> {
                val path = data as String
                val scanner = state
                val config = scanner.config
                if (config != null) {
                    val groups = scanner.similarGroups

                    val availableSize = scanner.totalSize
                    var computedSize = availableSize
                    // A stored size of zero triggers a recount from disk. File.length gives 0 for
                    // a missing file, so such paths add nothing.
                    if (availableSize == 0L) {
                        computedSize = 0L

                        // Sum the file sizes of every path in every group
                        for (entry in groups.entries) {
                            val localEntry = (entry as Map.Entry<*, *>).value
                            val files = localEntry as HashSet<*>
                            if (files.size > 0) {
                                for (pathObj in files) {
                                    val pathStr = pathObj as String
                                    val lengthVal = File(pathStr).length()
                                    computedSize += lengthVal
                                }
                            }
                        }
                    }

                    val key = AppHelper.decodeString("", "")
                    AppFacade.putPref(8, key)

                    val setKey = AppHelper.decodeString("", "")
                    AppFacade.putPref(CodecWrapper.code, setKey)

                    val controller = config.controller
                    val executor = controller.executor
                    if (executor != null) {
                        // Saving is skipped when the controller has no executor. The size passed
                        // is either the stored total or the recount.
                        executor.submit(SaveFilesTask(controller, groups, config.listener, computedSize, config.options))
                    }

                    val end = System.currentTimeMillis()
                    val costMs = end - config.startTime
                    val costStr = "Calculate Similar size cost time(ms)\uff1a" + costMs

                    Logger2.log(costStr)
                }
            }
            else -> {
                val fileInfo = data as PhotoInfo
                val scanner = state
                val config = scanner.config
                if (config != null) {
                    val idx = fileInfo.index
                    val total = config.items.size
                    val denom = total.toDouble()
                    val ratio = idx / denom
                    // Maps the index into 50..100: index 60 of 120 gives 0.5 × 100 × 0.5 + 50 =
                    // 75.
                    val progress = (ratio * 100.0 * 0.5 + 50.0).toInt()

                    val callback = config.controller.callback
                    if (callback != null) {
                        val value = callback.target
                        val activity = value as CleanActivity
                        val current = activity.counter
                        if (progress > current) {
                            Handler(Looper.getMainLooper()).post(DispatchTask(activity, progress, 3))
                        }
                    }
                }
            }
        }
    }
}

/*
 * Implements a zero-argument function whose body is chosen by kind at construction, so one class
 * serves CleanActivity as several click handlers, content observers and view-model accessors.
 * Kinds 1 to 3 handle a tap on one of three tiles. While that tile's animation is visible, the tap
 * reopens file scanning with the same kind number. Otherwise it opens results when DropQueueStore
 * reports a positive count, or the empty screen for that kind. Kind 6 and the default build
 * UriChangeObserver instances on the main looper, and their actions are new instances of this
 * class with kinds 5 and 9. Kind 4 sets awaitingPermissionResult before opening app details so
 * that kind 9 can act when the user returns.
 */
package app.clean

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.core2.DropQueueStore
import app.core2.MediaSyncHelper
import app.dispatch.AppUtils
import app.text.AppHelper
import app.valtania.UriChangeObserver
import app.util6.AdConfig2
import kotlinx.coroutines.launch
import touch.assistivetouch.easytouch.clean.CleanActivity
import touch.assistivetouch.easytouch.clean.scanning.FileScanningActivity
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity

// Click actions, observers and view model providers of the clean screen, selected by kind.
class CleanActionCallback(val activity: CleanActivity, private val kind: Int) : Function0<Any?> {
    /**
     * Action kinds return Unit, while kinds 6, 7, 8 and any kind outside 0 to 9 return the object
     * they build or read, so callers must cast the result to the type they expect.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                activity.exitCleanPage()
                Unit
            }
            1 -> {
                app.analytics.EventTracker.logClean("photo_clean_click_" + AppHelper.decodeString("", ""))
                // A null topAnimation counts as not visible, so the tap falls through to the
                // results-or-empty branch.
                val topVisible = activity.topAnimation?.visibility == View.VISIBLE
                if (topVisible) {
                    FileScanningActivity.scanHandler.openFileScanning(activity, false, 1)
                } else {
                    val availableSimilar = DropQueueStore.getCount(AppHelper.decodeString("", ""))
                    // A count of zero or below means there is nothing to show, so the empty screen
                    // for kind 1 opens instead of SimilarActivity.
                    if (availableSimilar.toLong() > 0L) {
                        val intent = Intent(
                            activity,
                            SimilarActivity::class.java
                        )
                        activity.startActivity(intent)
                    } else {
                        AdConfig2.openEmpty(1, activity)
                    }
                }
                Unit
            }
            2 -> {
                app.analytics.EventTracker.logClean("video_clean_click_" + AppHelper.decodeString("", ""))
                val bottomVisible = activity.bottomAnimation?.visibility == View.VISIBLE
                if (bottomVisible) {
                    FileScanningActivity.scanHandler.openFileScanning(activity, false, 2)
                } else {
                    val availableVideos = DropQueueStore.getCount(AppHelper.decodeString("", ""))
                    if (availableVideos.toLong() > 0L) {
                        // The same helper serves kinds 2 and 3; only the boolean differs, true
                        // here and false for kind 3.
                        com.bumptech.glide.MiscUtils.openCyleLor(activity, true)
                    } else {
                        AdConfig2.openEmpty(2, activity)
                    }
                }
                Unit
            }
            3 -> {
                app.analytics.EventTracker.logClean("shot_clean_click_" + AppHelper.decodeString("", ""))
                val centerVisible = activity.centerAnimation?.visibility == View.VISIBLE
                if (centerVisible) {
                    FileScanningActivity.scanHandler.openFileScanning(activity, false, 3)
                } else {
                    val availableMedia = DropQueueStore.getCount(AppHelper.decodeString("", ""))
                    if (availableMedia.toLong() > 0L) {
                        com.bumptech.glide.MiscUtils.openCyleLor(activity, false)
                    } else {
                        AdConfig2.openEmpty(3, activity)
                    }
                }
                Unit
            }
            4 -> {
                // This flag is set before leaving for the settings screen. Kind 9 reads it on
                // return to decide whether pending deletions run, then clears it.
                activity.awaitingPermissionResult = true
                AppUtils.openAppDetails(activity)
                app.analytics.EventTracker.logClean("clean_all_click")
                Unit
            }
            5 -> {
                activity.lifecycleScope.launch {
                    // The scanDone check runs inside the coroutine, so a selection clean started
                    // before the scan finishes does nothing.
                    if (activity.viewModel.scanDone) {
                        activity.viewModel.cleanSelected(false, false)
                    }
                }
                Unit
            }
            // The observer's action is a new kind 5 callback, so every content change reruns the
            // selection clean, but only after a finished scan.
            6 -> UriChangeObserver(Handler(Looper.getMainLooper()), CleanActionCallback(activity, 5))
            // Kinds 7 and 8 hand out the activity's ViewModelStore and default creation extras,
            // the two inputs a view model provider takes.
            7 -> activity.viewModelStore
            8 -> activity.defaultViewModelCreationExtras
            9 -> {
                activity.lifecycleScope.launch {
                    val previousDrop = activity.awaitingPermissionResult
                    val quotaExceeded = MediaSyncHelper.isStorageQuotaExceeded(activity)
                    val dropHandler = Handler(Looper.getMainLooper())
                    // Pending work runs only when the user was sent to app details and
                    // MediaSyncHelper.isStorageQuotaExceeded now returns true.
                    if (previousDrop && quotaExceeded) {
                        val adapter = activity.galleryView.adapter as? QuickShareAdapter
                        if (adapter != null) {
                            adapter.refreshData()
                            // After the refresh, an empty adapter shows the scan view and a
                            // non-empty one hides it.
                            activity.setScanVisible((adapter.itemCount == 0))
                        }

                        if (activity.pendingDeleteFiles != null) {
                            // Every CascadeAdapter2 item whose filesList2 equals (==) a pending
                            // file is set to null, so the list no longer refers to the files about
                            // to be deleted.
                            for (item in activity.viewModel.scanMode.filesItems) {
                                for (file in activity.pendingFilesToClean) {
                                    if (item is CascadeAdapter2) {
                                        if (item.filesList2 == file) {
                                            item.filesList2 = null
                                        }
                                    }
                                }
                            }

                            // The title shows a zero size right away, before the delayed deletion
                            // actually runs.
                            activity.updateCleanTitle(0L)
                            // Deletion runs 2000 ms later on the main looper. It reads
                            // pendingDeleteFiles again with a safe call and then resets all three
                            // pending fields, so a second return before then finds nothing queued
                            // only after the delay has passed.
                            dropHandler.postDelayed(
                                {
                                    activity.pendingDeleteFiles?.deleteTo(
                                        activity,
                                        type = true
                                    )
                                    activity.pendingFilesToClean = emptyList()
                                    activity.pendingStorageSelection = emptyList()
                                    activity.pendingDeleteFiles = null
                                },
                                2000
                            )
                        }
                    }
                    // The flag is cleared on every return, whether or not the pending work ran, so
                    // a later resume without a visit to settings skips that work.
                    activity.awaitingPermissionResult = false
                    if (activity.viewModel.scanDone) {
                        activity.viewModel.cleanSelected(false, true)
                    }
                }
                Unit
            }
            else -> UriChangeObserver(Handler(Looper.getMainLooper()), CleanActionCallback(activity, 9))
        }
    }
}

/*
 * Implements a one-argument function whose behaviour is chosen by kind, used as result callbacks
 * of CleanActivity. Kinds 0 and 1 take a Boolean, cancel a queued uiHandler message (what 1 or 2),
 * launch view-model work and start a CleanCountdownTimer that drives a LeadActivityGate progress
 * value to 100. Kinds 2 to 4 format a byte count with formatFileSize into the title, summary or
 * subtitle text, and any other kind hides the scan view when passed true. Every kind returns Unit
 * and casts its argument without checking, so a wrong type throws ClassCastException.
 */
package app.clean

import androidx.lifecycle.lifecycleScope
import app.core2.DropQueueStore
import app.core2.MediaSyncHelper
import app.di.LeadActivityGate
import app.text.AppHelper
import app.util7.AppUtils.formatFileSize
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import touch.assistivetouch.easytouch.clean.CleanActivity

// Result callbacks of the clean screen, selected by kind.
class CleanActivityCallback(private val activity: CleanActivity, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val state = arg as Boolean

                activity.uiHandler.removeMessages(1)
                if (activity.viewModel.scanDone) {
                    activity.lifecycleScope.launch {
                        activity.viewModel.cleanSelected(true, true)
                    }
                }

                CleanActivity.setViewVisibility(activity.summaryText, activity.centerAnimation, false)
                if (state) {
                    CleanActivity.startCleanProgress(activity)
                    activity.scanObserver?.start()
                } else {
                    val total = MediaSyncHelper.getImageCount()
                    val last = AppHelper.decodeString("", "")
                    // This is the number of images added since the stored count: the current
                    // MediaSyncHelper image count minus a Long kept in DropQueueStore prefs, which
                    // is 0 when absent. For example, 250 now and 250 stored gives 0.
                    val newImages = total - DropQueueStore.instance.prefs.getLong(last, 0L)
                    // Nothing changed since the last scan: only animate the progress to the end
                    if (newImages == 0L) {
                        if (activity.viewModel.scanDone) {
                            activity.lifecycleScope.launch {
                                activity.viewModel.cleanSelected(false, true)
                            }
                        }
                        activity.setScanVisible(false)
                        CleanActivity.startCleanProgress(activity)
                        // The step splits the remaining progress over the timer's 12 ticks, for
                        // example progressValue 40 gives 60 / 12 = 5 per tick. The counter starts
                        // from targetProgress rather than progressValue. Integer division drops
                        // the remainder, and onFinish sets 100 anyway.
                        val remaining = 100 - activity.progressValue
                        val steps = remaining / 12
                        val counter = Ref.IntRef()
                        counter.element = activity.targetProgress
                        // Timer kind 2 writes cleanCount and clears secondaryTimer when it
                        // finishes.
                        activity.secondaryTimer =
                            CleanCountdownTimer(counter, steps, activity, 2)
                            .also { it.start() }
                    } else {
                        CleanActivity.startCleanProgress(activity)
                        activity.scanObserver?.start()
                    }
                }
            }
            1 -> {
                arg as Boolean
                activity.uiHandler.removeMessages(2)
                val current = activity.displayedProgress
                // Below 90 the value is animated; at 90 or above it jumps straight to 100. For
                // example, 30 gives steps of 70 / 12 = 5.
                if (current < 90) {
                    val steps = (100 - current) / 12
                    val counter = Ref.IntRef()
                    counter.element = current
                    // Timer kind 1 writes cleanIndex and clears animationTimer when it finishes.
                    val timer = CleanCountdownTimer(counter, steps, activity, 1)
                    activity.animationTimer = timer
                    timer.start()
                } else {
                    LeadActivityGate.cleanIndex.value = 100
                }

                if (activity.viewModel.cleanDone) {
                    activity.lifecycleScope.launch {
                        activity.viewModel.loadLargeFiles()
                    }
                }
                CleanActivity.setViewVisibility(activity.subtitleText, activity.bottomAnimation, false)
            }
            2 -> {
                // Any Number is accepted and widened to Long before formatting; kinds 3 and 4 do
                // the same.
                val sizeStr = formatFileSize((arg as Number).toLong())

                activity.titleText?.text = sizeStr
            }
            3 -> {
                val sizeStr = formatFileSize((arg as Number).toLong())
                activity.summaryText?.text = sizeStr
            }
            4 -> {
                val sizeStr = formatFileSize((arg as Number).toLong())
                activity.subtitleText?.text = sizeStr
            }
            else -> {
                // Passing false leaves the scan view as it is.
                val cleaned = arg as Boolean

                if (cleaned) {
                    activity.setScanVisible(false)
                }
            }
        }
        return Unit
    }
}

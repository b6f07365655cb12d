/*
 * Runs a scan session for an activity. start() builds a small thread pool and a SimilarModel, then
 * reports completion to the ScanCallback from that pool. stop() cancels both at most once, and
 * onDestroy calls stop() and then drops the activity reference.
 */
package touch.assistivetouch.easytouch.cleanlib.models

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.dornera.SimilarModel

import common.StringHelper

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import tracking.Tracker

import touch.assistivetouch.easytouch.clean.CleanActivity

class ScanFileModel(
    activity: ComponentActivity,
    callback: CleanActivity.CleanScanListener,
) : DefaultLifecycleObserver {
    /**
     * This is nullable so onDestroy can release the activity once the lifecycle ends.
     */
    private var activity: ComponentActivity? = activity
    private val callback: ScanCallback = callback
    private var stopped = false
    @Volatile
    private var running = true
    private var executor: ThreadPoolExecutor? = null
    private var similarModel: SimilarModel? = null

    fun start() {
        Tracker.record(StringHelper.decode("", ""))
        val cores = 3
        // With an unbounded queue the pool only grows past its one core thread when the queue is
        // full, which never happens, so tasks run one at a time. DiscardPolicy silently drops any
        // task submitted after shutdown.
        executor = ThreadPoolExecutor(
            1,
            cores,
            0L,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue<Runnable>(),
            ThreadPoolExecutor.DiscardPolicy(),
        )
        similarModel = SimilarModel(activity)
        // The callback runs on the pool thread, not on the thread that called start().
        executor?.submit(Runnable { callback.onScanComplete() })
    }

    fun stop() {
        if (stopped) return
        stopped = true
        similarModel?.let { model ->
            model.cancelled = true
            // Failures while tearing down the SimilarModel are swallowed, so the pool below is
            // still shut down.
            kotlin.runCatching {
                model.executor?.shutdownNow()
                if (model.listener != null) {
                    model.listener = null
                }
            }
        }
        // shutdownNow interrupts the running task and drops any queued ones.
        executor?.apply { if (!isShutdown) shutdownNow() }
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        stop()
        activity = null
    }

    interface ScanCallback {
        fun onScanBegin()

        fun onScanEnd()

        fun onScanReset()

        fun onScanProgress(progress: Int)

        fun onScanComplete()

        fun onScanCancel()
    }
}

/*
 * A content observer that hands each change notification to a single-thread executor, which runs a
 * MainTaskRunnable with the changed URI and this observer. startPolling creates a Timer that runs
 * a PollTask every second, and it records currentUri as lastUri so the same URI does not start
 * polling again. stopPolling cancels the timer and task and shuts the executor down, after which
 * onChange can no longer queue work.
 */
package app.valtania

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import app.similar.MainTaskRunnable
import app.text.AppHelper
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class UriChangeObserver(handler: Handler, callback: () -> Unit) :
    ContentObserver(handler) {
    val callback: () -> Unit
    val executor: ExecutorService
    var pendingUri: String? = null
    var currentUri: String = ""
    var lastUri: String = ""
    var pollTask: PollTask? = null
    var timer: Timer? = null
    init {
        AppHelper.decodeString("", "")
        AppHelper.decodeString("", "")
        this.callback = callback
        this.currentUri = ""
        AppHelper.decodeString("", "")
        this.lastUri = ""
        // With one worker thread, change handling runs in arrival order and off the handler's
        // thread.
        val singleThreadExecutor = Executors.newSingleThreadExecutor()
        AppHelper.decodeString("", "")
        this.executor = singleThreadExecutor
    }

    companion object {
        // The clean screen hands in its callback, which returns what it did
        operator fun invoke(handler: Handler, callback: app.clean.CleanActionCallback) =
            UriChangeObserver(handler) { callback.invoke() }
    }

    fun startPolling() {
        if (!TextUtils.isEmpty(this.currentUri)) {
            if (TextUtils.isEmpty(this.currentUri) || !this.currentUri.contains(AppHelper.decodeString("", ""), false)) {
                // A non-empty URI equal to the last one handled returns early, so the same URI
                // does not start polling twice.
                if (!TextUtils.isEmpty(this.currentUri) && TextUtils.equals(this.currentUri, lastUri)) {
                    return
                }
                this.lastUri = this.currentUri
                try {
                    // A timer is created only when none exists, so a later call with a new URI
                    // updates lastUri but keeps the running schedule.
                    if (this.timer == null) {
                        this.timer = Timer()
                        this.pollTask = PollTask(this, 0)
                        try {
                            // A delay of 0 and a period of 1000 ms make the first poll run at once
                            // and then once each second.
                            this.timer?.schedule(
                                this.pollTask as TimerTask,
                                0,
                                1000
                            )
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
        }
    }

    fun stopPolling() {
        val executorService = this.executor
        try {
            val timer2 = this.timer
            if (timer2 != null) {
                timer2.cancel()
                // The fields are cleared so a later startPolling can create a fresh timer; the
                // executor stays shut down.
                this.timer = null
            }
            val pollTask2 = this.pollTask
            if (pollTask2 != null) {
                pollTask2.cancel()
                this.pollTask = null
            }
            if (!executorService.isShutdown) {
                executorService.shutdown()
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        try {
            // Once stopPolling has shut the executor down, execute throws, and the exception is
            // caught and printed here.
            this.executor.execute(MainTaskRunnable(6, uri, this))
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }
}

package app.valtania

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

/**
 * Timer task of a [UriChangeObserver]: on its first tick after a media change it ends the polling
 * and reports the change to the observer's callback on the main thread.
 */
class PollTask(private val observer: UriChangeObserver, private val kind: Int) : TimerTask() {

    override fun run() {
        observer.timer?.cancel()
        observer.timer = null
        observer.pollTask = null
        Handler(Looper.getMainLooper()).post { observer.callback() }
    }
}

package logging

import android.util.Log

/** The log of the core events that MiscUtils sends, for the debug log. */
class EventLogger private constructor() {
    fun logEvent(message: String) {
        Log.i("CoreEvent", message)
    }

    companion object {
        private val instance = EventLogger()

        @JvmStatic
        fun getInstance(): EventLogger = instance
    }
}

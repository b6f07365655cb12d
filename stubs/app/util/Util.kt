// Stand-in for the media player's utilities (ExoPlayer is not served here): the warning of its audio-focus
// manager for a focus change it does not know.
package app.util

import android.util.Log

object Util {
    @JvmStatic
    fun warnUnexpected() {
        Log.w("AudioFocusManager", "Unknown focus change type")
    }
}

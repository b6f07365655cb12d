// Stand-in for the media player's "audio becoming noisy" receiver (ExoPlayer is not served here; no player
// runs in this build): when headphones are pulled, it tells the player's callbacks on their handler.
package app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler

interface PlayerCallbacks {
    fun onAudioBecomingNoisy()
}

class CallbackReceiver(val owner: Any?, val handler: Handler, val callback: PlayerCallbacks) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
            handler.post { callback.onAudioBecomingNoisy() }
        }
    }
}

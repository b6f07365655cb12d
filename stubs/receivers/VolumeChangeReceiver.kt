// Stand-in for the media player's stream-volume receiver (ExoPlayer is not served here): it ignores the broadcasts.
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class VolumeChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}

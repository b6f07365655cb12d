// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package t3;

import android.util.Log;

/** The player log. */
public final class a_2 {
    public static void r() {
        Log.i("MediaCodecAdapter", "Creating an asynchronous codec adapter");
    }
}

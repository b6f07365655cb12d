// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package t3;

import android.os.Build;

/** Player utilities: [a] is the SDK level. */
public final class w_2 {
    public static final int a = Build.VERSION.SDK_INT;

    /** The name of a track type. */
    public static String u(int trackType) {
        switch (trackType) {
            case 1: return "audio";
            case 2: return "video";
            case 3: return "text";
            case 4: return "image";
            case 5: return "metadata";
            default: return trackType >= 10000 ? "custom (" + trackType + ")" : "?";
        }
    }
}

// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package t3;

/** MIME type utilities. */
public final class k_2 {
    /** The track type of a sample MIME type: 1 audio, 2 video, 3 text, 4 image, -1 unknown. */
    public static int e(String mimeType) {
        if (mimeType == null) return -1;
        if (mimeType.startsWith("audio/")) return 1;
        if (mimeType.startsWith("video/")) return 2;
        if (mimeType.startsWith("text/") || mimeType.startsWith("application/x-subrip")) return 3;
        if (mimeType.startsWith("image/")) return 4;
        return -1;
    }
}

// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package E2;

/** A media format; [o] holds its DRM init data, null when it has none. */
public final class W_2 {
    public Object o;
}

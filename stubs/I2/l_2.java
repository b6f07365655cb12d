// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package I2;

/** The DRM scheme is not supported. */
public final class l_2 extends Exception {
    public l_2() {
        super("Unsupported DRM scheme");
    }
}

// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package I2;

/** The dispatcher of DRM session events. */
public final class g_2 {
}

// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package S2;

/** A part of the player that the renderers hold; only its type is named. */
public interface g_2 {
}

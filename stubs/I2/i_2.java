// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package I2;

/** A reference to a pre-acquired DRM session; [a] is the empty one. */
public interface i_2 {
    i_2 a = () -> {
    };

    void release();
}

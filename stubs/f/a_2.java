// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package f;

/** A DRM session that failed: it holds its error and its state. */
public final class a_2 {
    public final I2.e_2 error;
    public final int state;

    public a_2(I2.e_2 error, int state) {
        this.error = error;
        this.state = state;
    }
}

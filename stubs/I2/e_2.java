// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package I2;

/** A DRM session error with its player error code. */
public final class e_2 extends Exception {
    public final int errorCode;

    public e_2(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}

// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package J2;

/** The seek map of a stream that can't be seeked. */
public final class o implements t_2 {
    private final long durationUs;

    public o(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long durationUs() {
        return durationUs;
    }
}

// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package J2;

/** A seek map: the duration of a stream, in microseconds. */
public interface t_2 {
    long durationUs();
}

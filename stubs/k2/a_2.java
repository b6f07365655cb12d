// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package k2;

/** The seeker of an Ogg stream. */
public interface a_2 {
    long t(J2.h_2 input);

    void u(long targetGranule);

    J2.t_2 k();
}

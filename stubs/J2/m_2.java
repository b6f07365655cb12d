// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package J2;

/** The output of an extractor: its tracks and seek map. */
public interface m_2 {
    w_2 s(int id, int type);

    void q();

    void d(t_2 seekMap);
}

// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package V2;

/** The configuration of a codec adapter: [c] is the format it decodes. */
public final class j_2 {
    public final Format c;

    public j_2(Format c) {
        this.c = c;
    }

    /** A format by its sample MIME type [l]. */
    public static final class Format {
        public final String l;

        public Format(String l) {
            this.l = l;
        }
    }
}

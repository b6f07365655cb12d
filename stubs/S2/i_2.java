// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package S2;

import java.io.IOException;

/** The factory of asynchronous codec adapters for a track type; with no player, it makes none. */
public final class i_2 implements V2.k_2 {
    public final int trackType;

    public i_2(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public V2.l_2 r(V2.j_2 configuration) throws IOException {
        throw new IOException("No media codec in this build");
    }
}

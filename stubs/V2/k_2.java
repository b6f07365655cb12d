// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package V2;

import java.io.IOException;

/** The factory of codec adapters. */
public interface k_2 {
    l_2 r(j_2 configuration) throws IOException;
}

// Stand-in for a part of the media player (ExoPlayer is not served here) under the shrunk name that the
// merged class app.registry.AppServices implements or reads. No player runs in this build.
package I2;

import android.os.Looper;

/** The DRM session manager. */
public interface j_2 {
    void a();

    void release();

    void f(Looper looper, F2.m_2 playerId);

    i_2 e(g_2 eventDispatcher, E2.W_2 format);

    f.a_2 o(g_2 eventDispatcher, E2.W_2 format);

    int i(E2.W_2 format);
}

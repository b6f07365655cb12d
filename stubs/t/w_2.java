// Stand-in for an outside library's interface under the shrunk name that the merged class
// app.registry.AppServices implements (its library is not served here).
package t;

/** Follows the metadata of a media item. */
public interface w_2 {
    void b(k_2 metadata, boolean mediaTimeEventGenerated);

    boolean m(k_2 metadata);
}

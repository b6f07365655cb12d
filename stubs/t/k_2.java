// Stand-in for an outside library's interface under the shrunk name that the merged class
// app.registry.AppServices implements (its library is not served here).
package t;

/** The metadata of a media item. */
public final class k_2 {
}

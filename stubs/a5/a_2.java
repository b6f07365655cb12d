// Stand-in for an outside library's interface under the shrunk name that the merged class
// app.registry.AppServices implements (its library is not served here).
package a5;

/** A clock. */
public interface a_2 {
    long h();
}

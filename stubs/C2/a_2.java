// Stand-in for an outside library's interface under the shrunk name that the merged class
// app.registry.AppServices implements (its library is not served here).
package C2;

/** Gets the events of an event bus. */
public interface a_2 {
    void g(u4.a_2 event);
}

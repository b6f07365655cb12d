// Stand-in for an outside library's interface under the shrunk name that the merged class
// app.registry.AppServices implements (its library is not served here).
package u4;

/** An event of the bus: [c] is its code. */
public final class a_2 {
    public final int c;

    public a_2(int c) {
        this.c = c;
    }
}

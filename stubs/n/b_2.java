// Stand-in for an outside library's interface under the shrunk name that the merged class
// app.registry.AppServices implements (its library is not served here).
package n;

/** Trims the stack traces of a crash report. */
public interface b_2 {
    StackTraceElement[] j(StackTraceElement[] stackTrace);
}

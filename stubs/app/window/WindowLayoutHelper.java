// Stand-in for the shrunk outside helper that app.bridge.WebViewStatics.startTracing calls before it fails;
// the unserved class is not in the tree, and the call does nothing here.
package app.window;

public final class WindowLayoutHelper {
    public static void prepare() {
    }
}

// Stand-in for the shrunk androidx.webkit holder whose static state app.bridge.MultiProcessFeature reads
// (touching it loads the holder, as the original does); the unserved class is not in the tree.
package app.web;

public final class WebSupport {
    public static int state;
}

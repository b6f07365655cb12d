// Stand-in for the shrunk cursor adapter (a BaseAdapter over a cursor) whose data-valid flag app.pager.ObserverBridge
// sets; the unserved outside class is not in the tree.
package widget;

public abstract class CursorHolder extends android.widget.BaseAdapter {
    public boolean dataValid;
}

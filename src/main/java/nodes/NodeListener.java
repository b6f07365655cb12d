package nodes;

import app.util2.MultiHolder;

/** Told when nodes are linked, added to or removed from a graph. */
public interface NodeListener {
    void onNodesLinked(MultiHolder from, MultiHolder to);

    void onNodeAdded(Object node);

    void onNodeRemoved(Object node);
}
